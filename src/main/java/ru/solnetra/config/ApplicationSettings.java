package ru.solnetra.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Settings of the service, read from application.properties.
 */
@Component
public class ApplicationSettings {

    private final String encoding;
    private final String rootDir;

    @Autowired
    public ApplicationSettings(@Value("${app.encoding}") String encoding, @Value("${app.root-dir}") String rootDir) {
        this.encoding = encoding;
        this.rootDir = rootDir;
    }

    /**
     * Charset name of the uploaded DBF and SWT files.
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * Existing folder under which the uploads are stored.
     */
    public String getRootDir() {
        return rootDir;
    }
}
