// Stand-in for Minecraft's chat Component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/**
 * This record prints as Component[key=..., style=...], unlike Minecraft's components.
 */
public record Component(String key, ChatFormatting style) {
    public static Component translatable(String key) { return new Component(key, null); }
    public Component withStyle(ChatFormatting style) { return new Component(key, style); }
}
