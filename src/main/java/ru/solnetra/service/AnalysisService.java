/*
 * Decides which analyser handles a pair of files and hands both files to it, returning that
 * analyser's CheckerResponse unchanged. The decision comes only from the file names: both must
 * match the same name pattern, and that pattern's type must agree with the requested
 * TypeOfAnalysis. Any mismatch throws IllegalStateException before either file is opened.
 */
package ru.solnetra.service;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.solnetra.controller.response.CheckerResponse;
import ru.solnetra.enums.TypeOfAnalysis;
import ru.solnetra.exceptions.DbfException;

@Service
public class AnalysisService {

    private static final Logger log = LoggerFactory.getLogger(AnalysisService.class);

    private final DbfAnalyser dbfAnalyser;

    private final SwtAnalyser swtAnalyser;

    private final XmlAnalyser xmlAnalyser;

    @Autowired
    public AnalysisService(DbfAnalyser dbfAnalyser, SwtAnalyser swtAnalyser, XmlAnalyser xmlAnalyser) {
        this.dbfAnalyser = dbfAnalyser;
        this.swtAnalyser = swtAnalyser;
        this.xmlAnalyser = xmlAnalyser;
    }

    public CheckerResponse analyzeFiles(File sourceFile, File targetFile, TypeOfAnalysis typeOfAnalysis) throws IOException, DbfException {
        log.info("Analysing file {}", sourceFile.getAbsolutePath());

        TypeOfAnalysis type = checkIsCorrectFileExtensions(sourceFile.getName(), targetFile.getName(), typeOfAnalysis);

        // Each of the three known types returns from its case; the throw after the switch is
        // reached only by a type outside these three.
        switch (type) {
            case SWT -> { return swtAnalyser.analyzeAndGetResultV2(sourceFile, targetFile); }
            case DBF -> { return dbfAnalyser.analyseAndGetResultV2(sourceFile, targetFile); }
            case XML -> { return xmlAnalyser.analyseAndGetResult(sourceFile, targetFile); }
        }
        
        throw new IllegalStateException("Illegal type of analysis found " + type.getName());
    }

    /**
     * Chooses the analysis from both file names and rejects it unless it agrees with the type the
     * caller asked for.
     */
    private TypeOfAnalysis checkIsCorrectFileExtensions(String sourceFilename, String targetFilename, TypeOfAnalysis expectedType) {

        // The map is rebuilt and the patterns recompiled on every call. matcher().find() searches
        // anywhere in the name, so "report.dbf.old" matches the DBF pattern. The SWT pattern needs
        // two prefixes, each RDC_ or KS_, then "DF-", then text, an underscore and more text.
        EnumMap<TypeOfAnalysis, Pattern> filePatterns = new EnumMap<>(Map.of(
                TypeOfAnalysis.DBF, Pattern.compile(".+\\.[dD][bB][fF]"),
                TypeOfAnalysis.SWT, Pattern.compile("(RDC_|KS_)(RDC_|KS_)DF-(.+)_(.+)"),
                TypeOfAnalysis.XML, Pattern.compile(".+\\.[xX][mM][lL]")));

        TypeOfAnalysis actualType;

        // DBF is tested first, then SWT, then XML, and both names must match the same pattern. A
        // name matching two patterns takes the first one tested; for example "RDC_KS_DF-1_2.dbf"
        // paired with another .dbf is classified as DBF.
        if (filePatterns.get(TypeOfAnalysis.DBF).matcher(sourceFilename).find() &&
                filePatterns.get(TypeOfAnalysis.DBF).matcher(targetFilename).find()) {
            actualType = TypeOfAnalysis.DBF;
        } else if (filePatterns.get(TypeOfAnalysis.SWT).matcher(sourceFilename).find() &&
                filePatterns.get(TypeOfAnalysis.SWT).matcher(targetFilename).find()) {
            actualType = TypeOfAnalysis.SWT;
        } else if (filePatterns.get(TypeOfAnalysis.XML).matcher(sourceFilename).find() &&
                filePatterns.get(TypeOfAnalysis.XML).matcher(targetFilename).find()) {
            actualType = TypeOfAnalysis.XML;
        } else {
            // Reached when the two names fall under different patterns or under none.
            throw new IllegalStateException("Different type of files, could not analyze...");
        }

        // The actual constant's name is compared with expectedType.getName(), case ignored, so the
        // check passes only when that name spells the constant's name.
        if (!actualType.name().equalsIgnoreCase(expectedType.getName())) {
            throw new IllegalStateException("Expected type for conversion: " + expectedType.name() + " and actual is: " + actualType.getName());
        }
        
        return actualType;
    }
}
