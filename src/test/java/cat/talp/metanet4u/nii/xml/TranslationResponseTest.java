/*
 * Parses small XML replies with TranslationResponse and checks the getters and the two status
 * checks, isError and completeTranslation. It also checks how a second parseXML call on the same
 * object, or a broken reply, leaves the fields.
 */
package cat.talp.metanet4u.nii.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules of TranslationResponse that the submission and the polling rest on.
 */
public class TranslationResponseTest {

    private static TranslationResponse parsed(String xml) {
        TranslationResponse response = new TranslationResponse();
        response.parseXML(xml);
        return response;
    }

    @Test
    public void readsTextWithEscapedCharactersWhole() {
        // Entities must be decoded and the text kept as one value, not cut at the escaped
        // character.
        TranslationResponse response = parsed("<r><source>a &lt; b</source><target>TOM &amp; JERRY</target></r>");
        assertEquals("a < b", response.getSource());
        assertEquals("TOM & JERRY", response.getTarget());
    }

    @Test
    public void laterReplyOverwritesOnlyTheFieldsItHolds() {
        TranslationResponse response = parsed("<r><jobid>7</jobid><state>TRANSLATING</state></r>");
        // jobid is absent from the second reply, so it must keep its 7 from the first.
        response.parseXML("<r><state>DONE</state><target>hello</target></r>");
        assertEquals("7", response.getJobid());
        assertEquals("DONE", response.getState());
        assertEquals("hello", response.getTarget());
    }

    @Test
    public void anyErrorCodeIsAnError() {
        // error_code 0 still counts as an error, because the check is on its presence, not its
        // value.
        assertTrue(parsed("<r><error_code>0</error_code></r>").isError());
        assertFalse(parsed("<r><jobid>7</jobid></r>").isError());
    }

    @Test
    public void completeOnlyForExactlyDone() {
        assertTrue(parsed("<r><state>DONE</state></r>").completeTranslation());
        // The match is case-sensitive, so lower-case done is not complete.
        assertFalse(parsed("<r><state>done</state></r>").completeTranslation());
        assertFalse(parsed("<r><state>TRANSLATING</state></r>").completeTranslation());
        assertFalse(parsed("<r/>").completeTranslation());
    }

    @Test
    public void malformedReplyKeepsTheFieldsSetBeforeTheFault() {
        TranslationResponse response = parsed("<r><jobid>7</jobid><state>DONE</state><target>x</r>");
        assertEquals("7", response.getJobid());
        assertEquals("DONE", response.getState());
    }
}
