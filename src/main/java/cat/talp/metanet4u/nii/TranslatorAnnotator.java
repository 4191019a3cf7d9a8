/*
 * Splits the document text at newlines, sends each non-blank paragraph to a remote translation
 * service and keeps the job id it returns. Once every job is submitted, it polls each one in turn,
 * stores the finished text on a Translation annotation spanning that paragraph and adds it to the
 * indexes. The paragraphs and jobids lists grow together, so position i in one belongs to position
 * i in the other.
 */
package cat.talp.metanet4u.nii;

import cat.talp.metanet4u.nii.xml.TranslationResponse;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.representation.Form;

import java.util.ArrayList;

import javax.ws.rs.core.MediaType;

import org.apache.uima.analysis_component.JCasAnnotator_ImplBase;
import org.apache.uima.analysis_engine.AnalysisEngineProcessException;
import org.apache.uima.jcas.JCas;

public class TranslatorAnnotator extends JCasAnnotator_ImplBase {

    /** Base URL of the translation service, from the system property nii.url. */
    private final String url = System.getProperty("nii.url", "http://www.n-ii.org/v1/language-pair/4/translation-async/");

    /** Longest wait for one job in milliseconds, from the system property nii.timeout. */
    private final long timeout = Long.getLong("nii.timeout", 600000);

    public void process(JCas jcas) throws AnalysisEngineProcessException {
        String docText = jcas.getDocumentText();
        int start = 0;
        int end = docText.indexOf('\n', start);

        ArrayList<Translation> paragraphs = new ArrayList<Translation>();
        ArrayList<String> jobids = new ArrayList<String>();

        // For "ab\n\ncd" the loop yields spans [0,2) and [3,3), and the tail [4,6) is handled
        // below. The empty span is dropped in addParagraph. Text ending in a newline leaves start
        // equal to the length, so no extra tail call is made.
        while (end != -1) {
            addParagraph(jcas, docText, start, end, paragraphs, jobids);
            start = end + 1;
            end = docText.indexOf('\n', start);
        }
        // Last paragraph
        if (start < docText.length()) {
            end = docText.length();
            addParagraph(jcas, docText, start, end, paragraphs, jobids);
        }

        // get translation
        for (int i = 0; i < jobids.size(); i++) {
            String translation = getTranslation(jobids.get(i));
            // A job that fails, runs out of time or is interrupted gets no annotation either.
            if (translation != null) {
                Translation annotation = paragraphs.get(i);
                annotation.setTranslation(translation);
                annotation.addToIndexes();
            }
        }
    }

    /**
     * The annotation covers the untrimmed span, but only the trimmed text is sent. Both lists are
     * appended only when a job id comes back, which keeps them aligned.
     */
    private void addParagraph(JCas jcas, String docText, int start, int end, ArrayList<Translation> paragraphs, ArrayList<String> jobids) {
        String paragraph = docText.substring(start, end);
        if (paragraph.trim().length() > 0) {
            String jobid = sendTranslation(paragraph.trim());
            if (jobid != null) {
                Translation annotation = new Translation(jcas);
                annotation.setBegin(start);
                annotation.setEnd(end);
                paragraphs.add(annotation);
                jobids.add(jobid);
            }
        }
    }

    private String sendTranslation(String p) {
        String jobid;
        // sending http POST
        Form f = new Form();
        f.add("source_text", p);

        Client c = Client.create();

        WebResource r = c.resource(url);

        // The POST blocks until the response body arrives as a String. An error_code element in
        // that XML makes the job id null.
        String xml = r.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).accept("text/xml").post(String.class, f);
        c.destroy();
        TranslationResponse answer = new TranslationResponse();
        answer.parseXML(xml);
        if (!answer.isError()) {
            jobid = answer.getJobid();
        } else {
            jobid = null;
        }
        return jobid;
    }

    private String getTranslation(String jobid) {
        TranslationResponse answer = new TranslationResponse();
        answer.setJobid(jobid);

        String xml;
        Client c = Client.create();
        // Each job gets its own deadline, counted from when polling for it starts rather than from
        // when it was submitted.
        long deadline = System.currentTimeMillis() + timeout;
        // poll the job until the service reports it as done or as failed, the time runs out or the
        // thread is interrupted
        do {
            WebResource r = c.resource(url + answer.getJobid() + "/");
            xml = r.type(MediaType.APPLICATION_FORM_URLENCODED_TYPE).accept("text/xml").get(String.class);
            answer.parseXML(xml);
            if (answer.isError() || System.currentTimeMillis() > deadline || Thread.currentThread().isInterrupted()) {
                c.destroy();
                return null;
            }
            // A 100 ms pause comes only between polls that have not yet finished.
            if (!answer.completeTranslation()) {
                sleep(100);
            }
        } while (!answer.completeTranslation());
        c.destroy();
        return answer.getTarget();

    }

    private void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            // Restoring the interrupt flag lets the check in getTranslation stop polling on its
            // next pass.
            Thread.currentThread().interrupt();
        }
    }
}
