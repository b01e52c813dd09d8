/*
 * Provides the application's single Jackson XmlMapper bean, built on Woodstox StAX factories.
 * Reading refuses DTDs and external entities, and any entity resolution still attempted ends in an
 * exception. Writing emits an XML declaration and indented output.
 */
package ru.solnetra.config;

import com.ctc.wstx.stax.WstxInputFactory;
import com.ctc.wstx.stax.WstxOutputFactory;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlFactory;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class XMLMapperConfig {
    @Bean
    public XmlMapper xmlMapper() {
        XMLInputFactory inputFactory = new WstxInputFactory();
        // Both properties are set before the factory is passed to XmlFactory. The resolver below
        // is a second barrier: a document that names an external entity fails with
        // XMLStreamException instead of being read.
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        inputFactory.setXMLResolver((publicID, systemID, baseURI, namespace) -> {
            throw new XMLStreamException("External entities are disabled");
        });
        XMLOutputFactory outputFactory = new WstxOutputFactory();
        XmlFactory xmlFactory = XmlFactory.builder()
            .xmlInputFactory(inputFactory)
            .xmlOutputFactory(outputFactory)
            .build();

        // JavaTimeModule maps java.time values. defaultUseWrapper(false) writes list items with no
        // extra wrapping element. NON_EMPTY drops null, empty-string and empty-collection
        // properties on output.
        return XmlMapper.builder(xmlFactory)
            .addModule(new JavaTimeModule())
            .configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
            .configure(SerializationFeature.INDENT_OUTPUT, true)
            .defaultUseWrapper(false)
            .serializationInclusion(JsonInclude.Include.NON_EMPTY)
            .build();
    }
}
