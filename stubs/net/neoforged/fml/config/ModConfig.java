// Stand-in for FML's ModConfig.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.Config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(ModConfigSpec getSpec, String fileName) {
    /**
     * This holds no config itself but reads the spec's field.
     */
    public Config getLoadedConfig() { return getSpec.config; }

    public enum Type { SERVER }
}
