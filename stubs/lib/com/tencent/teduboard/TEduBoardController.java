// Stand-in for the Tencent interactive whiteboard SDK (com.tencent.teduboard), which no package
// registry serves. The app only logs its version.
package com.tencent.teduboard;

public class TEduBoardController {

    public static String getVersion() {
        return "stand-in";
    }
}
