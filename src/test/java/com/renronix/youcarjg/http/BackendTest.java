/*
 * Checks the app's HTTP layer against the stub server that AppTestBase starts: a list call before
 * and after sign-in, a connection to a port with no listener, and ExceptionHandle's mapping of
 * exceptions called directly. officialList sends the same filters each time and pumps the main
 * looper until the answer arrives, so one test can call it on both sides of signIn. The
 * refused-connection test points the server property elsewhere and puts it back in finally, so the
 * later tests in the class still reach the stub server.
 */
package com.renronix.youcarjg.http;

import androidx.appcompat.app.AppCompatActivity;

import com.renronix.youcarjg.AppConfig;
import com.renronix.youcarjg.AppTestBase;
import com.renronix.youcarjg.model.DocumentModel;
import com.renronix.youcarjg.model.LoginBean;
import com.renronix.youcarjg.ui.index.CompanyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BackendTest extends AppTestBase {

    /**
     * Filters are fixed (date 0, status 99, empty keywords, type 0, page 1); waitFor pumps the
     * main looper until the subscriber fills the one-slot array, and the model is returned
     * whatever code it carries, so a 401 answer comes back instead of failing the call.
     */
    private DocumentModel officialList() throws Exception {
        final DocumentModel[] answer = new DocumentModel[1];
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", 0);
        map.put("status", 99);
        map.put("keywords", "");
        map.put("type", 0);
        map.put("page", 1);
        new MyLoader().getOfficialList(map).subscribe(m -> answer[0] = m);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * A bare AppCompatActivity hosts CompanyFragment; commitNow attaches it before returning, so
     * the fragment's own list request has already started by the time the test waits.
     */
    private void openCompanyList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CompanyFragment()).commitNow();
    }

    @Test
    public void callsCarryTheTokenSavedAtLogin() throws Exception {
        // No token is saved yet, so the stub answers 401; after signIn the same request carries
        // the token and gets code 1 with ten items.
        assertEquals(401, officialList().getCode());
        LoginBean login = signIn("admin", "123456");
        assertEquals(1, login.getCode());
        DocumentModel list = officialList();
        assertEquals(1, list.getCode());
        assertEquals(10, list.getData().size());
    }

    @Test
    public void refusedConnectionShowsCodeAndMessage() throws Exception {
        // Binding port 0 and closing the socket at once leaves a port that was just free and now
        // has no listener, so the app's connection is refused rather than timing out.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            openCompanyList();
            // The toast joins the error code and message with a dash, and 1002 with 连接失败 is what a
            // refused connection must map to.
            waitFor(() -> "1002-连接失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(AppConfig.SERVER_PROPERTY, server.url());
        }
    }

    @Test
    public void timeoutMapsToItsCode() {
        // A SocketTimeoutException must become TIMEOUT_ERROR with the message 连接超时.
        ExceptionHandle.ResponeThrowable e = ExceptionHandle.handleException(new SocketTimeoutException());
        assertEquals(ExceptionHandle.ERROR.TIMEOUT_ERROR, e.code);
        assertEquals("连接超时", e.message);
    }

    // 网关的空正文不是 ErrorBodyDTO：同其他 HTTP 错误一样返回 null（HTML 错误页见 ListRulesTest）
    @Test
    public void emptyGatewayErrorGivesNull() {
        assertNull(ExceptionHandle.handleException(new HttpException(Response.error(502, ResponseBody.create(MediaType.parse("text/html"), "")))));
    }
}
