// Stand-in for the Cocos2d-x engine's Lua-Java bridge, which is not rebuilt here. Each call stands for
// a call into Lua: it is recorded in order in calls, where a test or the example reads it, and printed.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    public static final List<String> calls = new ArrayList<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        record(luaFunctionId + " " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        record("release " + luaFunctionId);
    }

    private static synchronized void record(String call) {
        calls.add(call);
        System.out.println("Lua <- " + call);
    }
}
