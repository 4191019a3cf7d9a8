/* Stand-in for the remote machine-translation service, which no machine here can reach: a small
 * asynchronous service on the JDK's HTTP server that translates word by word from
 * stubs/glossary.txt. Start it from the project's root with: java stubs/nii/TranslationService.java PORT */
package nii;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves /v1/language-pair/4/translation-async/: a POST with the form field source_text makes a
 * job, and a GET of {jobid}/ polls it. The first poll of a job answers TRANSLATING, every later
 * one DONE with the translation. Every reply is HTTP 200 and XML; an error carries error_code.
 */
public class TranslationService implements HttpHandler {

    private static final String PATH = "/v1/language-pair/4/translation-async/";
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final Map<String, String> glossary = new ConcurrentHashMap<String, String>();
    private final Map<String, String> sources = new ConcurrentHashMap<String, String>();
    private final Map<String, AtomicInteger> polls = new ConcurrentHashMap<String, AtomicInteger>();
    private final AtomicInteger lastJobid = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /**
     * Reads stubs/glossary.txt and starts the service on 127.0.0.1 at the given port, 0 for any
     * free one.
     */
    public static HttpServer start(int port) throws IOException {
        TranslationService service = new TranslationService();
        for (String line : Files.readAllLines(Paths.get("stubs", "glossary.txt"), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            service.glossary.put(pair[0], pair[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, service);
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(exchange).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Makes a job on a POST and polls the job named in the path on any other request.
     */
    private String answer(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String source = sourceText(exchange.getRequestBody());
            if (source == null || source.length() > 1000) {
                return xml("error_code", "1", "error_msg", "source_text is missing or over 1000 characters");
            }
            String jobid = String.valueOf(lastJobid.incrementAndGet());
            sources.put(jobid, source);
            polls.put(jobid, new AtomicInteger());
            return xml("jobid", jobid, "state", "TRANSLATING");
        }
        String jobid = exchange.getRequestURI().getPath().substring(PATH.length()).replace("/", "");
        if (!sources.containsKey(jobid)) {
            return xml("error_code", "2", "error_msg", "unknown job " + jobid);
        }
        if (polls.get(jobid).getAndIncrement() == 0) {
            return xml("jobid", jobid, "state", "TRANSLATING");
        }
        String source = sources.get(jobid);
        return xml("jobid", jobid, "state", "DONE", "source", source, "target", translate(source));
    }

    /**
     * @return the decoded source_text field of a form body, or null when it has none
     */
    private static String sourceText(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            body.write(buffer, 0, n);
        }
        for (String field : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && pair[0].equals("source_text")) {
                return URLDecoder.decode(pair[1], "UTF-8");
            }
        }
        return null;
    }

    /**
     * Translates each word found in the glossary, looked up in lower case, and keeps the rest.
     */
    private String translate(String source) {
        Matcher m = WORD.matcher(source);
        StringBuffer target = new StringBuffer();
        while (m.find()) {
            String word = glossary.get(m.group().toLowerCase());
            m.appendReplacement(target, Matcher.quoteReplacement(word != null ? word : m.group()));
        }
        m.appendTail(target);
        return target.toString();
    }

    /**
     * @return a response element holding each name and value pair as a child element
     */
    private static String xml(String... fields) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
        for (int i = 0; i < fields.length; i += 2) {
            String text = fields[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            xml.append('<').append(fields[i]).append('>').append(text).append("</").append(fields[i]).append('>');
        }
        return xml.append("</response>").toString();
    }
}
