/*
 * Produces the annotator from its XML descriptor with nii.url aimed at a local HTTP server,
 * processes a short document and compares the Translation spans and texts it leaves with an
 * expected list. Properties set for a test are cleared in finally blocks so they do not reach
 * other tests.
 */
package cat.talp.metanet4u.nii;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nii.TranslationService;

import org.apache.uima.UIMAFramework;
import org.apache.uima.analysis_engine.AnalysisEngine;
import org.apache.uima.jcas.JCas;
import org.apache.uima.util.XMLInputSource;
import org.junit.Test;

/**
 * Runs the annotator from its descriptor, as RunAE does, against the stand-in service.
 */
public class TranslatorAnnotatorTest {

    @Test
    public void translatesEachNonBlankLineThatTheServiceTakes() throws Exception {
        // Port 0 binds any free port, and start reads stubs/glossary.txt relative to the working
        // directory, so the test must run from the project root.
        HttpServer server = TranslationService.start(0);
        try {
            AnalysisEngine ae = annotatorFor(server);
            StringBuilder tooLong = new StringBuilder();
            // The loop ends at the first length over 1000, which is 1005 after 201 copies.
            // TranslationService refuses a source_text over 1000 characters with error_code 1, so
            // no Translation is expected for this line.
            while (tooLong.length() <= 1000) {
                tooLong.append("gato ");
            }
            JCas jcas = ae.newJCas();
            jcas.setDocumentText("Hola mundo\n\n   \n  el gato \n" + tooLong + "\nbuenos dias");

            ae.process(jcas);

            // 'Hola mundo' is 0-10, '  el gato ' is 16-26 with its spaces, and tooLong starts at
            // 27, so 'buenos dias' starts at 27+1005+1 = 1033.
            int last = 27 + tooLong.length() + 1;
            assertEquals("[0-10 hello world, 16-26 the cat, " + last + "-" + (last + 11) + " good day]", translations(jcas));
            ae.destroy();
        } finally {
            System.clearProperty("nii.url");
            server.stop(0);
        }
    }

    @Test(timeout = 20000)
    public void leavesOutAJobThatFailsOrNeverEnds() throws Exception {
        // Takes every line as a job, then answers polls of job 1 with an error and of job 2 with
        // TRANSLATING, for ever.
        final AtomicInteger jobs = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // jobs counts POSTs, so the first submitted line becomes job 1, and the poll check
            // needs the trailing slash in the polled path.
            byte[] body = ("POST".equals(exchange.getRequestMethod()) ? "<r><jobid>" + jobs.incrementAndGet() + "</jobid></r>"
                    : exchange.getRequestURI().getPath().endsWith("/1/") ? "<r><error_code>2</error_code></r>"
                    : "<r><state>TRANSLATING</state></r>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The test relies on this limit to stop polling job 2, which never leaves TRANSLATING,
            // well within the 20000 ms test timeout.
            System.setProperty("nii.timeout", "500");
            AnalysisEngine ae = annotatorFor(server);
            JCas jcas = ae.newJCas();
            jcas.setDocumentText("hola\ngato");

            ae.process(jcas);

            assertEquals("[]", translations(jcas));
            ae.destroy();
        } finally {
            System.clearProperty("nii.url");
            System.clearProperty("nii.timeout");
            server.stop(0);
        }
    }

    /**
     * Points nii.url at the server and produces the annotator from its descriptor.
     */
    private static AnalysisEngine annotatorFor(HttpServer server) throws Exception {
        System.setProperty("nii.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/language-pair/4/translation-async/");
        return UIMAFramework.produceAnalysisEngine(UIMAFramework.getXMLParser().parseResourceSpecifier(
                new XMLInputSource(new File("src/main/resources/cat/talp/metanet4u/nii/TranslatorAnnotator.xml"))));
    }

    /**
     * @return each Translation as "begin-end translation", in index order
     */
    private static String translations(JCas jcas) {
        List<String> found = new ArrayList<String>();
        // The annotation index orders by begin, so the string lists the spans from left to right.
        for (Object o : jcas.getAnnotationIndex(Translation.type)) {
            Translation t = (Translation) o;
            found.add(t.getBegin() + "-" + t.getEnd() + " " + t.getTranslation());
        }
        return found.toString();
    }
}
