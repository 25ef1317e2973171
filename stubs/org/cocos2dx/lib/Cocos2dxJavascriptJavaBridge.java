/* Plain stand-in for the Cocos2d-x JS bridge (no JS engine): prints each script it would evaluate. */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("[JS] " + value);
        return 0;
    }
}
