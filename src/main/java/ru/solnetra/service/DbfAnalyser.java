/*
 * Compares two DBF files in stages and stops at the first structural mismatch. The stages are
 * header field count, then field names, then record count, each returning one error. Then, for
 * every field not in IGNORED_HEADERS, it compares the two columns' values regardless of row order.
 * Differences are collected as one message per field, and an empty error list means the files
 * match.
 */
package ru.solnetra.service;

import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.solnetra.config.ApplicationSettings;
import ru.solnetra.controller.response.CheckerResponse;

@Service
public class DbfAnalyser {

    private static final Logger log = LoggerFactory.getLogger(DbfAnalyser.class);

    /**
     * These are the same attribute names that DF03ObjectTag and DF05ObjectTag leave out of equals;
     * a column with any of these names is never compared, in any DBF file.
     */
    private static final List<String> IGNORED_HEADERS = List.of("DOCNM_REF", "PAY_DATE", "SPECIF_1", "DT", "TM");

    private final Charset charset;

    @Autowired
    public DbfAnalyser(ApplicationSettings settings) {
        // Charset.forName throws when the configured name is unknown, so a bad encoding setting
        // fails when the bean is created, not on the first comparison.
        this.charset = Charset.forName(settings.getEncoding());
    }

    public CheckerResponse analyseAndGetResultV2(File sourceFile, File targetFile) throws IOException {
        log.debug("Starting dbf checking!");

        List<String> errors = new ArrayList<>();

        try (InputStream sourceInputStream = new FileInputStream(sourceFile);
             InputStream targetInputStream = new FileInputStream(targetFile)) {

            DBFReader sourceReader = new DBFReader(sourceInputStream, charset);
            DBFReader targetReader = new DBFReader(targetInputStream, charset);

            // Field names in header order; only the name of each field is used later, not its type
            // or length.
            List<String> sourceFields = IntStream.range(0, sourceReader.getFieldCount())
                    .mapToObj(i -> sourceReader.getField(i).getName())
                    .toList();

            List<String> targetFields = IntStream.range(0, targetReader.getFieldCount())
                    .mapToObj(i -> targetReader.getField(i).getName())
                    .toList();

            if (sourceFields.size() != targetFields.size()) {
                errors.add(MessageFormat.format("Illegal size of headers, source header is: {0}, target header is: {1}", sourceFields.size(), targetFields.size()));
                return new CheckerResponse(errors);
            }

            // Together with the size check, this requires every target name to appear among the
            // source names; order is not compared, so the same columns in another order pass.
            if (!new HashSet<>(sourceFields).containsAll(targetFields)) {
                errors.add("In target header there is no field, that source header contains.");
                return new CheckerResponse(errors);
            }

            int sourceRecordCount = sourceReader.getRecordCount();
            int targetRecordCount = targetReader.getRecordCount();

            // Counts come from each file's header and are compared before any row is read.
            if (targetRecordCount != sourceRecordCount) {
                errors.add(MessageFormat.format("Different amount of record in files: target {0}, source {1}", targetRecordCount, sourceRecordCount));
                return new CheckerResponse(errors);
            }

            // Loads every row of both files into memory; nextRow() moves forward through the file,
            // so the list holds rows in file order.
            List<DBFRow> sourceRows = IntStream.range(0, sourceRecordCount)
                    .mapToObj(i -> sourceReader.nextRow())
                    .toList();

            List<DBFRow> targetRows = IntStream.range(0, targetRecordCount)
                    .mapToObj(i -> targetReader.nextRow())
                    .toList();

            // Values are fetched by field name, not by position, so a column can sit at a
            // different index in the target and still be compared with its source column.
            for (String field : sourceFields.stream().filter(f -> !IGNORED_HEADERS.contains(f)).toList()) {
                List<Object> sourceObjects = sourceRows.stream().map(r -> r.getObject(field)).toList();
                List<Object> targetObjects = targetRows.stream().map(r -> r.getObject(field)).toList();

                // Each value must occur as often in the target column as in the source one, so
                // rows reordered still pass, while source [1,1,2] and target [1,2,2] do not.
                Map<Object, Integer> counts = new HashMap<>();
                // For each value, source occurrences add one and target occurrences subtract one.
                // With source [A,B] and target [B,C], the counts end as A=1, B=0 and C=-1, which
                // reports the field. A field gets at most one message however many values differ.
                sourceObjects.forEach(o -> counts.merge(o, 1, Integer::sum));
                targetObjects.forEach(o -> counts.merge(o, -1, Integer::sum));
                if (counts.values().stream().anyMatch(c -> c != 0)) {
                    errors.add("Source field is not equals target field. Field: " + field);
                }
            }
        }

        log.debug("Finished dbf checking!");

        // Reached after every field was checked; the list may already hold one message per
        // differing field.
        return new CheckerResponse(errors);
    }
}
