package cat.talp.metanet4u.nii;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
        HttpServer server = TranslationService.start(0);
        try {
            System.setProperty("nii.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/language-pair/4/translation-async/");
            AnalysisEngine ae = UIMAFramework.produceAnalysisEngine(UIMAFramework.getXMLParser().parseResourceSpecifier(
                    new XMLInputSource(new File("src/main/resources/cat/talp/metanet4u/nii/TranslatorAnnotator.xml"))));
            StringBuilder tooLong = new StringBuilder();
            while (tooLong.length() <= 1000) {
                tooLong.append("gato ");
            }
            JCas jcas = ae.newJCas();
            jcas.setDocumentText("Hola mundo\n\n   \n  el gato \n" + tooLong + "\nbuenos dias");

            ae.process(jcas);

            List<String> found = new ArrayList<String>();
            for (Object o : jcas.getAnnotationIndex(Translation.type)) {
                Translation t = (Translation) o;
                found.add(t.getBegin() + "-" + t.getEnd() + " " + t.getTranslation());
            }
            int last = 27 + tooLong.length() + 1;
            assertEquals("[0-10 hello world, 16-26 the cat, " + last + "-" + (last + 11) + " good day]", found.toString());
            ae.destroy();
        } finally {
            System.clearProperty("nii.url");
            server.stop(0);
        }
    }
}
