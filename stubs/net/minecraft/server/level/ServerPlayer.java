// Stand-in for Minecraft's ServerPlayer: prints what the player would see.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public record ServerPlayer(GameProfile getGameProfile, int permissionLevel) {
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    /**
     * Both methods print to standard output instead of sending packets to the client.
     */
    public void closeContainer() { System.out.println(getGameProfile.name() + ": screen closed"); }
    public void displayClientMessage(Component message, boolean actionBar) { System.out.println(getGameProfile.name() + (actionBar ? " [action bar] " : " [chat] ") + message); }
}
