package cat.talp.metanet4u.nii.xml;

import java.io.StringReader;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Fields of one XML reply from the translation service. parseXML may be called repeatedly on one
 * instance. Each call overwrites only the fields whose elements appear in that reply and leaves
 * the others as they were.
 */
public class TranslationResponse {

    /**
     * Local element names that parseXML recognises. Matching ignores namespaces.
     */
    private static String JOBID = "jobid",
            RETRIEVAL_URL = "retrieval_url", SOURCE = "source", TARGET = "target", STATE = "state";
    private static String ERROR_CODE = "error_code", ERROR_MESSAGE = "error_msg";
    /**
     * service_version, requested_url, request_type, request_time and mt_version are never filled
     * by parseXML, only by their setters.
     */
    private String service_version,  requested_url,  retrieval_url,  request_type,  request_time,  jobid,  source,  target,  mt_version,  state,  error_code,  error_msg;
    // TRANSLATING or DONE
    public static String STATE_TRANSLATING = "TRANSLATING", STATE_DONE = "DONE";

    /**
     * Any error_code element, whatever its text, counts as an error. Parsing never resets it to
     * null.
     */
    public boolean isError() {
        if (error_code != null) {
            return true;
        }
        return false;
    }

    /**
     * @return the error_code
     */
    public String getError_code() {
        return error_code;
    }

    /**
     * @param error_code the error_code to set
     */
    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * @return the error_msg
     */
    public String getError_msg() {
        return error_msg;
    }

    /**
     * @param error_msg the error_msg to set
     */
    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    /**
     * True only when state is exactly "DONE", which is case-sensitive. A null state, "TRANSLATING"
     * or any other value gives false.
     */
    public boolean completeTranslation() {
        if (state != null && state.equals(STATE_DONE)) {
            return true;
        }
        return false;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    public TranslationResponse() {
    }

    /**
     * @param service_version the service_version to set
     */
    public void setService_version(String service_version) {
        this.service_version = service_version;
    }

    /**
     * @return the service_version
     */
    public String getService_version() {
        return service_version;
    }

    /**
     * @param requested_url the requested_url to set
     */
    public void setRequested_url(String requested_url) {
        this.requested_url = requested_url;
    }

    /**
     * @return the requested_url
     */
    public String getRequested_url() {
        return requested_url;
    }

    /**
     * @param retrieval_url the retrieval_url to set
     */
    public void setRetrieval_url(String retrieval_url) {
        this.retrieval_url = retrieval_url;
    }

    /**
     * @return the retrieval_url
     */
    public String getRetrieval_url() {
        return retrieval_url;
    }

    /**
     * @param request_type the request_type to set
     */
    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    /**
     * @return the request_type
     */
    public String getRequest_type() {
        return request_type;
    }

    /**
     * @param request_time the request_time to set
     */
    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    /**
     * @return the request_time
     */
    public String getRequest_time() {
        return request_time;
    }

    /**
     * @param jobid the jobid to set
     */
    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    /**
     * @return the jobid
     */
    public String getJobid() {
        return jobid;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param target the target to set
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return the target
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param mt_version the mt_version to set
     */
    public void setMt_version(String mt_version) {
        this.mt_version = mt_version;
    }

    /**
     * @return the mt_version
     */
    public String getMt_version() {
        return mt_version;
    }

    /**
     * For each recognised start element, the very next event is read as that element's text. An
     * empty element, or a comment or child element in that position, makes asCharacters throw
     * ClassCastException, which is not caught here.
     */
    public void parseXML(String xml) {
        try {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // DTD processing and external entities are switched off, so a reply cannot make the
            // parser load outside resources or expand declared entities.
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);

            XMLEventReader eventReader = inputFactory.createXMLEventReader(new StringReader(xml));

            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                if (event.isStartElement()) {
                    StartElement startElement = event.asStartElement();
                    if (startElement.getName().getLocalPart().equals(JOBID)) {
                        setJobid(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(RETRIEVAL_URL)) {
                        setRetrieval_url(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(SOURCE)) {
                        setSource(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(TARGET)) {
                        setTarget(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(STATE)) {
                        setState(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(ERROR_CODE)) {
                        setError_code(eventReader.nextEvent().asCharacters().getData());
                    } else if (startElement.getName().getLocalPart().equals(ERROR_MESSAGE)) {
                        setError_msg(eventReader.nextEvent().asCharacters().getData());
                    }

                }
            }

        } catch (XMLStreamException e) {
            // Malformed XML ends parsing early. Fields set before the failure keep their values,
            // and the caller gets no exception, only the printed stack trace.
            e.printStackTrace();
        }
    }
}
