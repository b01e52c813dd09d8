/*
 * Drives the /api/checkFiles endpoint end to end through MockMvc, posting a source and a target
 * file with a type parameter and expecting the body "OK" or "ERROR". Before the Spring context
 * starts, the upload root is pointed at a JUnit temporary folder. The check helpers post the pair
 * and assert the status and the "result" header, and dbf builds DBF bytes in memory. Each test
 * covers one format (DBF, the DF-12 and line-by-line SWT cases, XML) or a type that does not fit
 * the file.
 */
package ru.solnetra.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ApiControllerTest {

    /**
     * Static because the static property source below reads it before the context exists; one
     * folder serves every test in the class.
     */
    @TempDir
    static Path rootDir;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        // The lambda reads rootDir only when the property is resolved, after JUnit has created the
        // folder.
        registry.add("app.root-dir", () -> rootDir.toString());
    }

    @Autowired
    private MockMvc mockMvc;

    /**
     * Posts both files and returns the body, after checking that the "result" header agrees with it.
     */
    private String check(String sourceName, byte[] source, String targetName, byte[] target, String type) throws Exception {
        // Part names sourceFile and targetFile are the request fields the endpoint receives; the
        // content type is left null.
        MockHttpServletResponse response = mockMvc.perform(multipart("/api/checkFiles")
                .file(new MockMultipartFile("sourceFile", sourceName, null, source))
                .file(new MockMultipartFile("targetFile", targetName, null, target))
                .param("type", type))
            .andReturn().getResponse();
        assertEquals(200, response.getStatus());
        // The header must be "true" exactly when the body is "OK", so an "ERROR" body needs the
        // header "false".
        assertEquals(String.valueOf(response.getContentAsString().equals("OK")), response.getHeader("result"));
        return response.getContentAsString();
    }

    private String check(String name, String source, String target, String type) throws Exception {
        // The one name is sent as both file names, encoded as UTF-8.
        return check(name, source.getBytes(StandardCharsets.UTF_8), name, target.getBytes(StandardCharsets.UTF_8), type);
    }

    /**
     * Rows of DOC_TYPE, SUM and the ignored DT column.
     */
    private static byte[] dbf(Object[]... rows) throws Exception {
        DBFField docType = new DBFField("DOC_TYPE", DBFDataType.CHARACTER, 5);
        DBFField sum = new DBFField("SUM", DBFDataType.NUMERIC, 10, 2);
        DBFField dt = new DBFField("DT", DBFDataType.CHARACTER, 10);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try block closes the writer, so the DBF stream is finished before its bytes are
        // taken.
        try (DBFWriter writer = new DBFWriter(out, StandardCharsets.UTF_8)) {
            writer.setFields(new DBFField[] {docType, sum, dt});
            for (Object[] row : rows) {
                writer.addRecord(row);
            }
        }
        return out.toByteArray();
    }

    @Test
    void dbfComparesColumnsInAnyRowOrder() throws Exception {
        // Rows differ only in order and DT in the reordered copy, which must pass; changed alters
        // one SUM from 2.00 to 2.50.
        byte[] source = dbf(new Object[] {"Y", new BigDecimal("1.50"), "d1"}, new Object[] {"N", new BigDecimal("2.00"), "d2"},
            new Object[] {"N", new BigDecimal("3.00"), "d3"});
        byte[] reordered = dbf(new Object[] {"N", new BigDecimal("3.00"), "x"}, new Object[] {"Y", new BigDecimal("1.50"), "y"},
            new Object[] {"N", new BigDecimal("2.00"), "z"});
        byte[] changed = dbf(new Object[] {"Y", new BigDecimal("1.50"), "d1"}, new Object[] {"N", new BigDecimal("2.50"), "d2"},
            new Object[] {"N", new BigDecimal("3.00"), "d3"});
        // Same SUM values as source, but DOC_TYPE counts become two Y and one N instead of one Y
        // and two N, which must fail.
        byte[] otherCounts = dbf(new Object[] {"Y", new BigDecimal("1.50"), "d1"}, new Object[] {"Y", new BigDecimal("2.00"), "d2"},
            new Object[] {"N", new BigDecimal("3.00"), "d3"});

        assertEquals("OK", check("a.dbf", source, "b.dbf", reordered, "DBF"));
        assertEquals("ERROR", check("a.dbf", source, "b.dbf", changed, "DBF"));
        assertEquals("ERROR", check("a.dbf", source, "b.dbf", otherCounts, "DBF"));
    }

    private static final String DF12_HEADER = "To:BANKA\nFrom:BANKB\nType:DF-12\n";
    private static final String BLOCK_1 = ":23:A1\n:35A:X1\n:35B:Y1\n:82D:Z1\n:87C:002\n1\n2\n";
    private static final String BLOCK_2 = ":23:A2\n:35A:X2\n:35B:Y2\n:82D:Z2\n:87C:001\n2\n2\n";

    @Test
    void df12ComparesHeaderAndSortedBlocks() throws Exception {
        String name = "RDC_KS_DF-12_1.txt";
        // Source and target differ in their Date/Time and :20: lines and in block order, yet must
        // compare equal.
        String source = DF12_HEADER + "Date/Time:2026-01-01\n:20:REF1\n" + BLOCK_1 + BLOCK_2;
        String target = DF12_HEADER + "Date/Time:2026-02-02\n:20:REF2\n" + BLOCK_2 + BLOCK_1;

        assertEquals("OK", check(name, source, target, "SWT"));
        assertEquals("ERROR", check(name, source, target.replace(":35B:Y2", ":35B:Q2"), "SWT"));
        // An extra copy of block 1 with :87C:003 must fail.
        assertEquals("ERROR", check(name, source, target + BLOCK_1.replace("002", "003"), "SWT"));
        // Cutting four characters drops the final "1" and "2" lines of the last block.
        assertEquals("ERROR", check(name, source, target.substring(0, target.length() - 4), "SWT"));
    }

    @Test
    void swtComparesLineByLine() throws Exception {
        String name = "RDC_KS_DF-05_1.txt";
        String source = "HEAD\nDate/Time:1\n:20:R1\nAMOUNT 100\n";

        // Only the Date/Time and :20: lines differ here, and that must pass.
        assertEquals("OK", check(name, source, "HEAD\nDate/Time:2\n:20:R2\nAMOUNT 100\n", "SWT"));
        assertEquals("ERROR", check(name, source, source.replace("HEAD", "HEAT"), "SWT"));
        assertEquals("ERROR", check(name, source, source.replace("100", "1000"), "SWT"));
        // The reverse case, where the source has the longer value, must fail too.
        assertEquals("ERROR", check(name, source.replace("100", "1000"), source, "SWT"));
        assertEquals("ERROR", check(name, source, source + "MORE\n", "SWT"));
    }

    @Test
    void xmlComparesObjectsByPosition() throws Exception {
        String one = "<ROOT><OBJECTS><OBJECT TP=\"1\" PR=\"2\"/></OBJECTS></ROOT>";
        // TP values 1.0 and 2.0 differ in spelling from "1" in one.
        String two = "<ROOT><OBJECTS><OBJECT TP=\"1.0\" PR=\"x\"/><OBJECT TP=\"2.0\" PR=\"y\"/></OBJECTS></ROOT>";

        assertEquals("OK", check("a.xml", one, one, "XML"));
        assertEquals("OK", check("a.xml", two, two, "XML"));
        assertEquals("ERROR", check("a.xml", two, two.replace("\"y\"", "\"z\""), "XML"));
        // Swapping TP and PR values on the same object must fail.
        assertEquals("ERROR", check("a.xml", one, one.replace("TP=\"1\" PR=\"2\"", "TP=\"2\" PR=\"1\""), "XML"));
        assertEquals("ERROR", check("a.xml", one, one.replace(" PR=\"2\"", ""), "XML"));
        // Object counts differ, one against two.
        assertEquals("ERROR", check("a.xml", one, two, "XML"));
        // A document without OBJECTS fails even when both sides are identical.
        assertEquals("ERROR", check("a.xml", "<ROOT><ITEMS/></ROOT>", "<ROOT><ITEMS/></ROOT>", "XML"));
        assertEquals("ERROR", check("a.xml", one, "<ROOT><ITEMS/></ROOT>", "XML"));
    }

    @Test
    void refusesTypeThatDoesNotFit() throws Exception {
        // Valid DBF files posted as type XML must fail.
        assertEquals("ERROR", check("a.dbf", dbf(), "b.dbf", dbf(), "XML"));
        assertEquals("ERROR", check("a.xml", "<ROOT/>", "<ROOT/>", "CSV"));
    }
}
