package alrilin.shrishrimaliyajurvedigyatijamnagar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests and returns the reply body. A failed request returns what was read,
 * usually "", and never throws. When the system property "ssygj.server" is set (for example
 * "http://127.0.0.1:8765"), every request goes to that base with the URL's path and query kept.
 */
public class RequestHandler {

    /**
     * Posts the parameters form-encoded.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
            if (body.length() > 0) {
                body.append("&");
            }
            try {
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return send(requestURL, body.toString());
    }

    public String sendGetRequest(String requestURL) {
        return send(requestURL, null);
    }

    /**
     * The parameter is appended as it stands, for example "?CNo=3".
     */
    public String sendGetRequestParam(String requestURL, String id) {
        return send(requestURL + id, null);
    }

    /**
     * GET when postData is null, otherwise POST with postData as the body.
     */
    private String send(String requestURL, String postData) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(requestURL);
            String server = System.getProperty("ssygj.server");
            if (server != null && server.length() > 0) {
                url = new URL(server + url.getFile());
            }
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            if (postData != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(postData.getBytes("UTF-8"));
                os.close();
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
