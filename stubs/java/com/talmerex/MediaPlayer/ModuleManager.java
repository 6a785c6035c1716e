// Stand-in for the talmerex MediaPlayer module manager (native player vendor, not served by Maven):
// keeps the plugin and video decoder types asked for and writes them, with the library directory,
// into the player's ini file.
package com.talmerex.MediaPlayer;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ModuleManager {
    private final ArrayList<Integer> pluginTypes;
    private final ArrayList<Integer> videoDecoderTypes;
    private final ArrayList<String> requiredModules = new ArrayList<String>();

    public ModuleManager(Object first, ArrayList<Integer> pluginTypes, ArrayList<Integer> videoDecoderTypes) {
        this.pluginTypes = pluginTypes;
        this.videoDecoderTypes = videoDecoderTypes;
    }

    public ArrayList<String> QueryRequiredModules() {
        requiredModules.clear();
        for (Integer type : pluginTypes) {
            requiredModules.add("PluginType=" + type);
        }
        for (Integer type : videoDecoderTypes) {
            requiredModules.add("VideoDecoderType=" + type);
        }
        return requiredModules;
    }

    public boolean GenerateConfigFile(String libDir, String iniFilePath) {
        try (FileWriter writer = new FileWriter(iniFilePath)) {
            writer.write("[Modules]\nLibDir=" + libDir + "\n");
            for (String module : requiredModules) {
                writer.write(module + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
