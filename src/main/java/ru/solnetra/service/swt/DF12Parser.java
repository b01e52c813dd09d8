/*
 * Reads two line-based DF12 messages into DF12 objects and compares them. parse must run first. It
 * reads a five-line header from each scanner, then reads seven-line :23 blocks from both in step,
 * and returns null with an error if one file has lines left over or ends inside a block. compare
 * then checks the header fields, sorts the blocks by :87C, compares the blocks in pairs, and checks
 * each file's record counters for consistency. All messages go to the caller's shared errors list.
 */
package ru.solnetra.service.swt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.stream.IntStream;

import ru.solnetra.model.swt.AbstractDF;
import ru.solnetra.model.swt.df12.DF12;
import ru.solnetra.model.swt.df12.Tag23;

/**
 * Parser for DF12-like file
 */
public class DF12Parser extends AbstractParser {

    @Override
    public List<AbstractDF> parse(Scanner sourceScanner, Scanner targetScanner, List<String> errors) {
        DF12 sourceDf12 = scannerToDF12(sourceScanner);
        DF12 targetDf12 = scannerToDF12(targetScanner);

        List<Tag23> sourceTags23 = new ArrayList<>();
        List<Tag23> targetTags23 = new ArrayList<>();
        // Reading in step keeps both block lists the same length, which compare relies on when it
        // indexes target blocks by the source size. Each pass reads seven lines, so a file that
        // runs out of lines inside a block is reported like any other difference in length.
        try {
            while (sourceScanner.hasNextLine() && targetScanner.hasNextLine()) {
                sourceTags23.add(scannerToTag23(sourceScanner));
                targetTags23.add(scannerToTag23(targetScanner));
            }
        } catch (NoSuchElementException e) {
            errors.add("Different size of swt files.");
            return null;
        }

        // A line left over in either scanner means the files differ in length. The method then
        // returns null rather than a list, so callers must check for null.
        if (!sourceScanner.hasNextLine() && !targetScanner.hasNextLine()){
            sourceDf12.setTag23(sourceTags23);
            targetDf12.setTag23(targetTags23);
        } else {
            errors.add("Different size of swt files.");
            return null;
        }

        return List.of(sourceDf12, targetDf12);
    }

    /**
     * Parsing scanner to DF12
     */
    private DF12 scannerToDF12(Scanner scanner) {
        // Each line's fixed-width prefix is removed with substring at a set offset, so a line
        // shorter than its offset throws StringIndexOutOfBoundsException. compare reads only To,
        // From and Type; it never reads dateTime or tag20.
        return DF12.builder()
                .to(scanner.nextLine().substring(3))
                .from(scanner.nextLine().substring(5))
                .type(scanner.nextLine().substring(5))
                .dateTime(scanner.nextLine().substring(10))
                .tag20(scanner.nextLine().substring(4))
                .build();
    }

    /**
     * Parsing next block :23 from scanner to Tag23
     */
    private Tag23 scannerToTag23(Scanner scanner) {
        // currentRecord and totalRecord keep their whole lines because compare passes them
        // directly to Integer.parseInt. A line that is not purely numeric fails there with
        // NumberFormatException.
        return Tag23.builder()
                .tag23(scanner.nextLine().substring(4))
                .tag35A(scanner.nextLine().substring(5))
                .tag35B(scanner.nextLine().substring(5))
                .tag82D(scanner.nextLine().substring(5))
                .tag87C(scanner.nextLine().substring(5))
                .currentRecord(scanner.nextLine())
                .totalRecord(scanner.nextLine())
                .build();
    }

    @Override
    public boolean compare(AbstractDF sourceObject, AbstractDF targetObject, List<String> errors) {
        // The starting size is saved so the result reflects only errors added by this call, even
        // if the list already holds earlier messages.
        int errorsCount = errors.size();

        DF12 sourceDf12 = (DF12) sourceObject;
        DF12 targetDf12 = (DF12) targetObject;

        // comparing top part of DF12
        if (!sourceDf12.getTo().equals(targetDf12.getTo())) {
            errors.add("Fields not equal. Field: To. Source: " + sourceDf12.getTo() + ", Target: " + targetDf12.getTo());
        }
        if (!sourceDf12.getFrom().equals(targetDf12.getFrom())) {
            errors.add("Fields not equal. Field: From. Source: " + sourceDf12.getFrom() + ", Target: " + targetDf12.getFrom());
        }
        if (!sourceDf12.getType().equals(targetDf12.getType())) {
            errors.add("Fields not equal. Field: Type. Source: " + sourceDf12.getType() + ", Target: " + targetDf12.getType());
        }

        // sort the blocks in the list by field :87C
        sourceDf12.getTag23().sort(Comparator.comparing(Tag23::getTag87C));
        targetDf12.getTag23().sort(Comparator.comparing(Tag23::getTag87C));

        // comparing all blocks :23
        IntStream.range(0, sourceDf12.getTag23().size()).forEach(i -> {
            if (!sourceDf12.getTag23().get(i).getTag23().equals(targetDf12.getTag23().get(i).getTag23())) {
                errors.add("Fields not equal. Field: :23. Source: " + sourceDf12.getTag23().get(i).getTag23() + ", Target: " + targetDf12.getTag23().get(i).getTag23());
            }
            if (!sourceDf12.getTag23().get(i).getTag35A().equals(targetDf12.getTag23().get(i).getTag35A())) {
                errors.add("Fields not equal. Field: :35A. Source: " + sourceDf12.getTag23().get(i).getTag35A() + ", Target: " + targetDf12.getTag23().get(i).getTag35A());
            }
            if (!sourceDf12.getTag23().get(i).getTag35B().equals(targetDf12.getTag23().get(i).getTag35B())) {
                errors.add("Fields not equal. Field: :35B. Source: " + sourceDf12.getTag23().get(i).getTag35B() + ", Target: " + targetDf12.getTag23().get(i).getTag35B());
            }
            if (!sourceDf12.getTag23().get(i).getTag82D().equals(targetDf12.getTag23().get(i).getTag82D())) {
                errors.add("Fields not equal. Field: :82D. Source: " + sourceDf12.getTag23().get(i).getTag82D() + ", Target: " + targetDf12.getTag23().get(i).getTag82D());
            }
            if (!sourceDf12.getTag23().get(i).getTag87C().equals(targetDf12.getTag23().get(i).getTag87C())) {
                errors.add("Fields not equal. Field: :87C. Source: " + sourceDf12.getTag23().get(i).getTag87C() + ", Target: " + targetDf12.getTag23().get(i).getTag87C());
            }
        });

        // comparing totalRecord in all blocks
        if (sourceDf12.getTag23().size() != sourceDf12.getTag23().stream().filter(o -> o.getTotalRecord().equals(sourceDf12.getTag23().get(0).getTotalRecord())).count()) {
            errors.add("Total records counter differs from block to block in source file.");
        }

        // comparing sum of currentRecords with sum of numbers from 1 to totalRecord, when there are blocks
        if (!sourceDf12.getTag23().isEmpty() && !IntStream.range(1, Integer.parseInt(sourceDf12.getTag23().get(0).getTotalRecord()) + 1).boxed()
                .reduce(0, Integer::sum).equals(sourceDf12.getTag23().stream().map(o -> Integer.parseInt(o.getCurrentRecord())).reduce(0, Integer::sum))) {
            errors.add("Step count in block 23 not consistent in source file.");
        }

        // comparing totalRecord in all blocks
        if (targetDf12.getTag23().size() != targetDf12.getTag23().stream().filter(o -> o.getTotalRecord().equals(targetDf12.getTag23().get(0).getTotalRecord())).count()) {
            errors.add("Total records counter differs from block to block in target file.");
        }

        // comparing sum of currentRecords with sum of numbers from 1 to totalRecord, when there are blocks
        if (!targetDf12.getTag23().isEmpty() && !IntStream.range(1, Integer.parseInt(targetDf12.getTag23().get(0).getTotalRecord()) + 1).boxed()
                .reduce(0, Integer::sum).equals(targetDf12.getTag23().stream().map(o -> Integer.parseInt(o.getCurrentRecord())).reduce(0, Integer::sum))) {
            errors.add("Step count in block 23 not consistent in target file.");
        }

        // Returns true when this call added no messages.
        return errorsCount == errors.size();
    }
}
