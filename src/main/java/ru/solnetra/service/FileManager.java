/*
 * Creates empty files in the results, source and target folders under the configured root
 * directory, making each folder on first use. Result files, and source files created without a
 * name, are named from a prefix plus the current LocalDateTime. Named source and target files
 * replace any earlier file of the same name.
 */
package ru.solnetra.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.solnetra.config.ApplicationSettings;

@Service
public class FileManager {

    private static final String RESULT_DIR = "results";
    private static final String SOURCE_DIR = "source";
    private static final String TARGET_DIR = "target";

    private static final String RESULT_FILENAME_TEMPLATE = "RESULT-";
    private static final String INPUT_FILENAME_TEMPLATE = "INPUT-";

    private final ApplicationSettings applicationSettings;
    private final Path rootDir;
    private final Path resultDir;
    private final Path sourceDir;
    private final Path targetDir;

    @Autowired
    public FileManager(ApplicationSettings applicationSettings) {
        this.applicationSettings = applicationSettings;
        // Paths are fixed here, but no folder is touched until a create method runs.
        this.rootDir = Path.of(applicationSettings.getRootDir());
        this.resultDir = rootDir.resolve(RESULT_DIR);
        this.sourceDir = rootDir.resolve(SOURCE_DIR);
        this.targetDir = rootDir.resolve(TARGET_DIR);
    }

    public File createFilePerResults() throws IOException {
        // createDirectory makes one level only, so the configured root must already exist or an
        // IOException is thrown.
        if (!Files.exists(resultDir)) {
            Files.createDirectory(resultDir);
        }

        // The name embeds LocalDateTime.now().toString(); two calls with the same timestamp give
        // the same name, and createFile then throws FileAlreadyExistsException.
        Path file = resultDir.resolve(RESULT_FILENAME_TEMPLATE + LocalDateTime.now() + ".txt");

        return Files.createFile(file).toFile();
    }

    public File createSourceFile() throws IOException {
        // Names the file "INPUT-" plus the current timestamp plus ".txt" and applies the
        // delete-then-create rule of the overload below.
        return createSourceFile(INPUT_FILENAME_TEMPLATE + LocalDateTime.now() + ".txt");
    }

    public File createSourceFile(String filename) throws IOException {
        if (!Files.exists(sourceDir)) {
            Files.createDirectory(sourceDir);
        }

        Path file = sourceDir.resolve(filename);

        // An existing file with this name is deleted first, so the file returned is always new and
        // empty and earlier contents are lost.
        if (Files.exists(file)) {
            Files.delete(file);
        }

        return Files.createFile(file).toFile();
    }

    public File createTargetFile(String filename) throws IOException {
        if (!Files.exists(targetDir)) {
            Files.createDirectory(targetDir);
        }

        Path file = targetDir.resolve(filename);

        // Same replace rule as for source files: an existing target of this name is deleted before
        // an empty one is created.
        if (Files.exists(file)) {
            Files.delete(file);
        }

        return Files.createFile(file).toFile();
    }
}
