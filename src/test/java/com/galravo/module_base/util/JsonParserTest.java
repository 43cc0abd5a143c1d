/*
 * Tests JsonParser.json2Result by filling a new LoginResult from reply strings. A code-0 reply
 * with a result object sets the token and the salesman fields. A non-zero code keeps code and msg
 * and leaves the token null. A null reply, a non-JSON reply, or a success reply without a result
 * gives null.
 */
package com.galravo.module_base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galravo.module_login.result.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply envelope {code, msg, result} as every helper reads it, here through the login result. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void successFillsTheResult() {
        // Fields of the result object such as name and reset land on the nested salesman info, not
        // on LoginResult itself.
        LoginResult r = (LoginResult) JsonParser.json2Result(new LoginResult(),
                "{\"code\":0,\"msg\":\"ok\",\"result\":{\"token\":\"t1\",\"name\":\"张三\",\"idCardType\":\"0\",\"reset\":1}}");
        assertEquals(0, r.getCode());
        assertEquals("t1", r.getToken());
        assertEquals("张三", r.getSalesmanInfo().getName());
        assertEquals(1, r.getSalesmanInfo().getReset());
    }

    @Test
    public void failureAndLoginTimeoutKeepCodeAndMessage() {
        LoginResult wrong = (LoginResult) JsonParser.json2Result(new LoginResult(), "{\"code\":1001,\"msg\":\"密码错误\"}");
        assertEquals(1001, wrong.getCode());
        assertEquals("密码错误", wrong.getMsg());
        // A failure reply carries no result object, so the token stays null.
        assertNull(wrong.getToken());

        // Code 2909 with a login-timeout message is parsed like any other failure code.
        LoginResult timeout = (LoginResult) JsonParser.json2Result(new LoginResult(), "{\"code\":2909,\"msg\":\"登录超时,请重新登录\"}");
        assertEquals(2909, timeout.getCode());
    }

    @Test
    public void noReplyOrBrokenReplyGivesNull() {
        assertNull(JsonParser.json2Result(new LoginResult(), null));
        assertNull(JsonParser.json2Result(new LoginResult(), "<html>502</html>"));
        // Code 0 without a result counts as unreadable, unlike the failure replies above, which
        // still give an object.
        assertNull(JsonParser.json2Result(new LoginResult(), "{\"code\":0,\"msg\":\"ok\"}"));
    }
}
