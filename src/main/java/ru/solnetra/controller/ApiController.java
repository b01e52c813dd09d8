/*
 * Accepts two uploaded files and an analysis type over HTTP, saves both through FileManager and
 * hands them to AnalysisService for comparison. Every outcome, including a failure in storing or
 * analysing, is answered with status 200. A result header carries true or false, and the body
 * carries OK or ERROR.
 */
package ru.solnetra.controller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import ru.solnetra.controller.response.CheckerResponse;
import ru.solnetra.enums.ResultOfAnalysis;
import ru.solnetra.enums.TypeOfAnalysis;
import ru.solnetra.exceptions.DbfException;
import ru.solnetra.service.AnalysisService;
import ru.solnetra.service.FileManager;

/**
 * Контроллер апи
 *
 */
@RestController
@RequestMapping("/api")
public class ApiController {

    private static final Logger log = LoggerFactory.getLogger(ApiController.class);

    private final AnalysisService analysisService;
    private final FileManager fileManager;

    @Autowired
    public ApiController(AnalysisService analysisService, FileManager fileManager) {
        this.analysisService = analysisService;
        this.fileManager = fileManager;
    }

    /**
     * The sourceFile, targetFile and type parts are all required, as RequestParam defaults to
     * required. Only the source file name is logged.
     */
    @PostMapping(value = "/checkFiles", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseEntity<String> checkFiles(
        @RequestParam("sourceFile") MultipartFile sourceFile,
        @RequestParam("targetFile") MultipartFile targetFile,
        @RequestParam("type") String type) {
        // The catch block reuses this same list, so a failure yields a response whose errors list
        // holds one message and whose isFilesEqual is false.
        List<String> errors = new ArrayList<>();
        CheckerResponse checkerResponse = new CheckerResponse(errors);
        log.info("Checking files: " + sourceFile.getOriginalFilename());
        try {
            // Only the base name of the client-supplied file name reaches FileManager, so any path
            // parts sent by the client are dropped.
            File source = fileManager.createSourceFile(baseName(sourceFile.getOriginalFilename()));
            File target = fileManager.createTargetFile(baseName(targetFile.getOriginalFilename()));

            sourceFile.transferTo(source);
            targetFile.transferTo(target);

            // Quotes are stripped from the type, so "\"XML\"" resolves like XML; an unknown type
            // throws IllegalArgumentException, and a type that does not fit the files
            // IllegalStateException: both answer ERROR.
            checkerResponse = analysisService.analyzeFiles(source, target, TypeOfAnalysis.getTypeOfAnalysis(type.replace("\"", "")));
        } catch (IOException | DbfException | IllegalStateException | IllegalArgumentException e) {
            errors.add(e.getMessage());
            checkerResponse = new CheckerResponse(errors);
        }

        // The header is the text of the Boolean, for example result: false, and the body is the
        // matching ResultOfAnalysis code.
        return ResponseEntity.ok()
            .header("result", checkerResponse.isFilesEqual().toString())
            .body((checkerResponse.isFilesEqual() ? ResultOfAnalysis.OK : ResultOfAnalysis.ERROR).getCode());
    }

    private static String baseName(String filename) {
        if (filename == null) {
            return null;
        }
        // The last slash or backslash wins. For "a/b\c.xml", idx is 3 and the result is "c.xml". A
        // name with neither separator gives -1 and returns the whole string.
        int idx = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        return filename.substring(idx + 1);
    }
}
