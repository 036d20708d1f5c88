// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

public class ModConfigSpec {
    public Config config;

    public static class Builder extends ModConfigSpec {
        public Builder comment(String comment) { return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return new IntValue(this, path, defaultValue, min, max); }

        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(this, path, defaultValue); }

        public ModConfigSpec build() { return this; }
    }

    public record IntValue(ModConfigSpec spec, String path, int defaultValue, int min, int max) {
        /**
         * Out-of-range or wrong-type values read as the default, while NeoForge corrects them at
         * load instead.
         */
        public Integer get() { return spec.config.get(path) instanceof Integer value && value >= min && value <= max ? value : defaultValue; }
    }

    public record BooleanValue(ModConfigSpec spec, String path, boolean defaultValue) {
        public Boolean get() { return spec.config.get(path) instanceof Boolean value ? value : defaultValue; }
    }
}
