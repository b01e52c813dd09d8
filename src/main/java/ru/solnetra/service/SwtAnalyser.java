/*
 * Compares two SWT text files and returns every difference found as a message in a
 * CheckerResponse. When both file names map to the same registered SWTFileType, that type's parser
 * reads both scanners and compares the two parsed documents. When either name maps to no type, it
 * falls back to a line-by-line text comparison that skips certain header lines and reports the
 * first differing stretch of each line. Mismatched types, or a parse that yields null, end the
 * check early.
 */
package ru.solnetra.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.solnetra.config.ApplicationSettings;
import ru.solnetra.controller.response.CheckerResponse;
import ru.solnetra.model.swt.AbstractDF;
import ru.solnetra.model.swt.SWTFileType;
import ru.solnetra.service.swt.AbstractParser;
import ru.solnetra.service.swt.DF12Parser;

@Service
public class SwtAnalyser {

    private static final Logger log = LoggerFactory.getLogger(SwtAnalyser.class);

    private static final List<String> IGNORED_HEADERS = List.of("Date/Time", ":20");

    /**
     * One DF12Parser instance is held statically and used by every call, for every pair of files;
     * DF12 is the only type registered here.
     */
    private static final EnumMap<SWTFileType, AbstractParser> PARSERS = new EnumMap<>(Map.of(
            SWTFileType.DF12, new DF12Parser()
    ));

    private final FileManager fileManager;

    private final Charset charset;

    private final ApplicationSettings applicationSettings;

    @Autowired
    public SwtAnalyser(FileManager fileManager, ApplicationSettings applicationSettings) {
        this.fileManager = fileManager;
        this.applicationSettings = applicationSettings;
        this.charset = Charset.forName(applicationSettings.getEncoding());
    }

    public CheckerResponse analyzeAndGetResultV2(File sourceFile, File targetFile) throws IOException {
        List<String> errors = new ArrayList<>();

        log.debug("Starting swt checking!");

        // A null result is treated as an unrecognised name and triggers the line-by-line fallback.
        SWTFileType sourceFileType = SWTFileType.SWTFileTypeByFilename(sourceFile.getName());
        SWTFileType targetFileType = SWTFileType.SWTFileTypeByFilename(targetFile.getName());
        
        if (sourceFileType != null && targetFileType != null) {
            if (sourceFileType != targetFileType) {
                errors.add("Different file types! Source: " + sourceFileType + " Target: " + targetFileType);
                return new CheckerResponse(errors);
            }
        } else {
            // Only the source name is logged, even when it is the target name that had no type.
            log.warn("Parsing SWT files with this type not implemented yet, check filename! Filename: {}. Fallback to previous comparing method.", sourceFile.getName());
            
            return analyseAndGetResult(sourceFile, targetFile);
        }

        try (InputStream sourceInputStream = new FileInputStream(sourceFile);
             InputStream targetInputStream = new FileInputStream(targetFile);
             Scanner sourceScanner = new Scanner(sourceInputStream, charset);
             Scanner targetScanner = new Scanner(targetInputStream, charset)) {

                // The parser gets the shared errors list; a null result means parsing stopped, and
                // the response then returns whatever the parser added.
                List<AbstractDF> result = PARSERS.get(sourceFileType).parse(sourceScanner, targetScanner, errors);
                
                if (result == null) {
                    return new CheckerResponse(errors);
                }

                // compare receives elements 0 and 1 of the parsed list, in that order. Both
                // outcomes return the same errors list, and returning inside the try closes all
                // four resources.
                if (!PARSERS.get(sourceFileType).compare(result.get(0), result.get(1), errors)) {
                    return new CheckerResponse(errors);
                }
        }
        
        return new CheckerResponse(errors);
    }

    public CheckerResponse analyseAndGetResult(File sourceFile, File targetFile) throws IOException {
        List<String> errors = new ArrayList<>();

        log.debug("Starting swt checking!");

        // One-based number of the line pair being compared, used in error messages.
        int number = 0;
        try (InputStream sourceInputStream = new FileInputStream(sourceFile);
             InputStream targetInputStream = new FileInputStream(targetFile);
             Scanner sourceScanner = new Scanner(sourceInputStream, charset);
             Scanner targetScanner = new Scanner(targetInputStream, charset)) {

            while (sourceScanner.hasNextLine()) {
                number++;

                // When the source runs longer, the messages already found are kept and this one is
                // added.
                if (!targetScanner.hasNextLine()) {
                    errors.add("Different size of swt files. Source file has more lines.");
                    return new CheckerResponse(errors);
                }

                String sourceLine = sourceScanner.nextLine();
                String targetLine = targetScanner.nextLine();

                // Only the source line is tested, so a source line starting with "Date/Time" or
                // ":20" is skipped whatever the target line holds. The prefix test also matches
                // ":201" and any other line that begins with ":20".
                if (IGNORED_HEADERS.stream().noneMatch(sourceLine::startsWith)) {
                    errors.addAll(compareLines(sourceLine, targetLine, number));
                }
            }
            
            // Checked after the loop so that a longer target is reported once, after all shared
            // lines were compared.
            if (targetScanner.hasNextLine()) {
                errors.add("Different size of swt files. Target file has more lines.");
                return new CheckerResponse(errors);
            }
        }

        return new CheckerResponse(errors);
    }

    /**
     * Reports at most one difference per line: the first run of consecutive mismatched characters,
     * or the length tail when the shared prefix matches.
     */
    private List<String> compareLines(String sourceLine, String targetLine, int numberOfLine) {
        List<String> errors = new ArrayList<>();
        
        // -1 means no mismatch has been seen yet. The right pointer starts at the target's last
        // index so that a length-only difference reports up to the end of the target.
        int wrongPointerLeft = -1;
        int wrongPointerRight = targetLine.length() - 1;

        // Only the shared prefix is scanned here; lines that differ in length alone are reported
        // below from the first index past the shorter line.
        for (int i = 0; i < sourceLine.length() && i < targetLine.length(); i++) {
            // Tracing source "ABCDE" against target "ABXYE": i=2 sets both pointers to 2, i=3
            // moves right to 3, and i=4 matches and breaks, giving indexes 2 to 3 and value "XY".
            // Later mismatches on the line are not reported.
            if (sourceLine.charAt(i) != targetLine.charAt(i)) {
                if (wrongPointerLeft != -1) {
                    wrongPointerRight = i;
                } else {
                    wrongPointerLeft = i;
                    wrongPointerRight = i;
                }
            } else if (wrongPointerRight != -1 && wrongPointerLeft != -1) {
                break;
            }
        }

        // For source "ABC" and target "ABCDE", left becomes 3 and right stays 4, giving value
        // "DE". For source "ABCDE" and target "ABC", left is 3 and right is 2, so the reported
        // value is empty.
        if (wrongPointerLeft == -1 && sourceLine.length() != targetLine.length()) {
            wrongPointerLeft = Math.min(sourceLine.length(), targetLine.length());
        }

        if (wrongPointerLeft != -1) {
            // The value shown is cut from the target line; substring's end is exclusive, hence the
            // +1.
            String message = "Difference found on line number: " + numberOfLine + ". Starting from index: " + wrongPointerLeft + " and finishing index: " + wrongPointerRight + " value: " + targetLine.substring(wrongPointerLeft, wrongPointerRight + 1);
            log.debug(message);
            errors.add(message);
        }
        
        return errors;
    }
}
