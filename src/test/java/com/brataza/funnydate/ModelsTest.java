/*
 * Checks the app's response models with Gson. Each is parsed from minimal JSON in which every
 * nested list or object holds one empty record, then written through Java serialization. Any
 * nested type that is not Serializable throws and fails the test. A second test parses the model's
 * sample user data.
 */
package com.brataza.funnydate;

import com.brataza.funnydate.model.DateAssisstanceListResponse;
import com.brataza.funnydate.model.GetConfigResponse;
import com.brataza.funnydate.model.GetUnReadMessageCountResponse;
import com.brataza.funnydate.model.GirlDetailModel;
import com.brataza.funnydate.model.GirlModel;
import com.brataza.funnydate.model.MineInfoResponse;
import com.brataza.funnydate.model.PhoneLoginResponse;
import com.brataza.funnydate.model.UploadPersonInfoResponse;
import com.brataza.funnydate.model.WechatQQLoginResponse;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;

/** The answers' models as the app parses them (by field name), passed on whole as Serializable. */
public class ModelsTest {
    private final Gson gson = new Gson();

    @Test
    public void answersWithTheirRecordsSerialize() throws Exception {
        // Gson's fromJson accepts these unquoted keys because it reads leniently. The `{}` entries
        // make sure the nested record types get created and serialized too.
        Object[][] answers = {{GirlModel.class, "{data:[{}]}"}, {DateAssisstanceListResponse.class, "{data:[{}]}"},
                {GirlDetailModel.class, "{user:{}}"}, {MineInfoResponse.class, "{user:{imgList:[{}]}}"},
                {PhoneLoginResponse.class, "{user:{}}"}, {UploadPersonInfoResponse.class, "{user:{}}"},
                {GetConfigResponse.class, "{data:{}}"}, {WechatQQLoginResponse.class, "{user:{}}"},
                {GetUnReadMessageCountResponse.class, "{count:[{}]}"}};
        for (Object[] answer : answers) {
            // The bytes are discarded; only an exception would fail the test.
            new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(gson.fromJson((String) answer[1], (Class<?>) answer[0]));
        }
    }

    @Test
    public void theUserRecordSampleParses() {
        // The sample text is parsed as the nested UserBean, not as the whole response.
        assertEquals(157, gson.fromJson(UploadPersonInfoResponse.getFakeData(), UploadPersonInfoResponse.UserBean.class).getId());
    }
}
