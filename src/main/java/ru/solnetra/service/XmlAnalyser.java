/*
 * Compares two XML documents that Jackson reads into generic nested maps, expecting an OBJECTS
 * entry that holds OBJECT entries. Both documents' shapes are checked, and both are
 * then flattened by extractObjects into lists of attribute maps. compareAttributes pairs these
 * maps by position and reports differences as messages in a CheckerResponse.
 */
package ru.solnetra.service;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.solnetra.controller.response.CheckerResponse;

/**
 * Service for analysing xml-files
 */
@Service
public class XmlAnalyser {
    private static final Logger log = LoggerFactory.getLogger(XmlAnalyser.class);

    private final XmlMapper xmlMapper;

    @Autowired
    public XmlAnalyser(XmlMapper xmlMapper) {
        this.xmlMapper = xmlMapper;
    }

    public CheckerResponse analyseAndGetResult(File sourceFile, File targetFile) throws IOException {
        log.info("Starting xml checking!");

        // Reading into the raw Map.class gives untyped nested maps, lists and scalars. The
        // declared generic type is unchecked, so the casts below only hold if the document has the
        // expected shape.
        Map<String, Map<String, List<Map<String, Object>>>> sourceData = xmlMapper.readValue(sourceFile, Map.class);
        Map<String, Map<String, List<Map<String, Object>>>> targetData = xmlMapper.readValue(targetFile, Map.class);

        // Both documents are tested for the OBJECTS/OBJECT shape before they are flattened.
        if (sourceData.get("OBJECTS") instanceof Map && sourceData.get("OBJECTS").containsKey("OBJECT")
                && targetData.get("OBJECTS") instanceof Map && targetData.get("OBJECTS").containsKey("OBJECT")) {
            List<Map<String, Object>> sourceDataList = extractObjects(sourceData);
            List<Map<String, Object>> targetDataList = extractObjects(targetData);

            List<String> result = compareAttributes(sourceDataList, targetDataList);
            log.info(result.toString());
            return new CheckerResponse(result);
        }

        log.info("No OBJECTS found!");
        return new CheckerResponse(List.of("No OBJECTS or OBJECT tags in XML file."));
    }

    /**
     * Converting map to list<map<string,object>> for easier comparing
     */
    private List<Map<String, Object>> extractObjects(Map<String, Map<String, List<Map<String, Object>>>> data) {
        List<Map<String, Object>> result = new ArrayList<>();

        // When OBJECTS is a map, a repeated OBJECT is read as a list, whose maps become the entries;
        // a single OBJECT is added through a raw cast as the only entry.
        if (data.get("OBJECTS") instanceof LinkedHashMap) {
            Object objects = data.get("OBJECTS").get("OBJECT");
            if (objects instanceof List) {
                result.addAll((List) objects);
            } else {
                ((List) result).add(objects);
            }
        } else {
            // Otherwise OBJECTS is treated as a list whose elements each hold an OBJECT key. The
            // list built by toList cannot be modified.
            List<Map<String, Object>> objects = (List) data.get("OBJECTS");
            result = objects.stream().map(m -> (Map<String, Object>) m.get("OBJECT")).toList();
        }

        return result;
    }

    /**
     * Comparing attributes of objects from source and target xml-files
     */
    private List<String> compareAttributes(List<Map<String, Object>> sourceList, List<Map<String, Object>> targetList) {
        // A difference in the number of objects short-circuits with a single message, and no
        // attribute comparison is done.
        if (sourceList.size() != targetList.size()) {
            return List.of(MessageFormat.format("Different number of OBJECT tags in files: target {0}, source {1}",
                    targetList.size(), sourceList.size()));
        }

        List<String> errors = new ArrayList<>();
        IntStream.range(0, sourceList.size()).forEach(i -> {
            // For example, a source map with keys A, B and C against a target with A and B reports
            // the size difference. The key check below still passes, because the source keys
            // contain all the target keys.
            if (sourceList.get(i).size() != targetList.get(i).size()) {
                errors.add(MessageFormat.format("Different number of attributes in OBJECT tag #{0}: target {1}, source {2}",
                        i, targetList.get(i).size(), sourceList.get(i).size()));
            }

            // Both checks go one way only, from target to source. Values are compared key by key,
            // so two swapped values fail. The value check runs only when the key check passes, and
            // these two messages carry no index.
            if (!sourceList.get(i).keySet().containsAll(targetList.get(i).keySet())) {
                errors.add("Different attributes in OBJECT tags.");
            } else if (!sourceList.get(i).entrySet().containsAll(targetList.get(i).entrySet())) {
                errors.add("Different values in OBJECT tag's attributes.");
            }
        });

        return errors;
    }
}
