package com.galravo.module_launcher.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galravo.constants.GlobalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** assets/config.json, as the application loads it at start, is the ERGOLIFE preset. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJsonModelTest {

    /** MainApplication.onCreate has read assets/config.json. */
    private GlobalConfig fromAssets() {
        return MainApplication.getGlobalConfig();
    }

    @Test
    public void configJsonIsTheErgolifePreset() {
        Gson gson = new Gson();
        GlobalConfig preset = new ConfigJsonModel().getERGOLIFEGlobalConfig();
        assertEquals(JsonParser.parseString(gson.toJson(preset)), JsonParser.parseString(gson.toJson(fromAssets())));
    }

    @Test
    public void ergolifeUsesBaseLoginAndWebSigning() {
        GlobalConfig config = fromAssets();
        assertTrue(config.isBaseLogin());
        assertEquals(1, config.getCustomInputInformationType());
        assertFalse(config.getOrderBaseInformationConfig().getOrderOrderNumber().getItemName().isEmpty());
    }

    @Test
    public void presetsDifferPerCustomer() {
        ConfigJsonModel model = new ConfigJsonModel();
        Gson gson = new Gson();
        String[] all = {
                gson.toJson(model.getAVIVACOFCOGlobalConfig()), gson.toJson(model.getERGOLIFEGlobalConfig()),
                gson.toJson(model.getHRHBBXGlobalConfig()), gson.toJson(model.getMANULIFEGlobalConfig()),
                gson.toJson(model.getMINSHENGLIFEGlobalConfig()), gson.toJson(model.getOLDMUTUALGlobalConfig())};
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                assertNotEquals(all[i], all[j]);
            }
        }
        assertFalse(model.getAVIVACOFCOGlobalConfig().isBaseLogin());
        assertEquals(2, model.getAVIVACOFCOGlobalConfig().getCustomInputInformationType());
    }
}
