/*
 * Starts the Spring Boot application, whose auto-configuration and component scan begin at this
 * package.
 */
package ru.solnetra;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

    public static void main( String[] args ) {
        SpringApplication.run(Application.class, args);
    }

}
