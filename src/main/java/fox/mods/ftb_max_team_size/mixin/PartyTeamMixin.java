package fox.mods.ftb_max_team_size.mixin;

import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbteams.data.PartyTeam;

import fox.mods.ftb_max_team_size.config.ModConfig;
import fox.mods.ftb_max_team_size.util.TeamUtils;

import java.util.Collection;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * HEAD injections that can cancel FTB Teams' PartyTeam methods. Setting a return value of 0 skips
 * the original method body.
 */
@Mixin(PartyTeam.class)
public abstract class PartyTeamMixin {
    /**
     * The full descriptor selects exactly one join overload.
     */
    @Inject(method = "join(Lnet/minecraft/server/level/ServerPlayer;Lcom/mojang/authlib/GameProfile;)I", at = @At("HEAD"), cancellable = true)
    public void limitTeamSize(ServerPlayer player, GameProfile profile, CallbackInfoReturnable<Integer> cir) {
        PartyTeam team = (PartyTeam) (Object) this;

        // Level 4 is the highest op level. The exemption needs allowOPs and a non-null player.
        if (ModConfig.allowOPs && player != null && player.hasPermissions(4)) {
            return;
        }

        // Compares the current count, not count + 1. With a cap of 10 and 10 counted, the join is
        // refused.
        long size = TeamUtils.getTeamSize(team);
        if (size >= ModConfig.maxTeamMemberSize) {
            if (player != null) {
                // Closes any open screen before the message. actionBar picks the action bar (true)
                // or chat.
                player.closeContainer();
                player.displayClientMessage(
                    Component.translatable("ftb_max_team_size.messages.team_full").withStyle(ChatFormatting.RED),
                    ModConfig.actionBar
                );
            }
            // A null player is still refused, just without a message.
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "invite", at = @At("HEAD"), cancellable = true)
    private void blockInviteIfFull(ServerPlayer inviter, Collection<GameProfile> profiles, CallbackInfoReturnable<Integer> cir) {
        PartyTeam team = (PartyTeam) (Object) this;

        if (ModConfig.allowOPs && inviter != null && inviter.hasPermissions(4)) {
            return;
        }

        long size = TeamUtils.getTeamSize(team);
        if (size >= ModConfig.maxTeamMemberSize) {
            if (inviter != null) {
                inviter.closeContainer();
                inviter.displayClientMessage(
                    Component.translatable("ftb_max_team_size.messages.team_full").withStyle(ChatFormatting.RED),
                    ModConfig.actionBar
                );
            }
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "addAlly", at = @At("HEAD"), cancellable = true)
    private void blockAddAllyIfFull(CommandSourceStack source, Collection<GameProfile> players, CallbackInfoReturnable<Integer> cir) {
        PartyTeam team = (PartyTeam) (Object) this;
        // Null when the source is not a player (console, command block), so there is no op
        // exemption and no message.
        ServerPlayer player = source.getPlayer();

        if (ModConfig.allowOPs && player != null && player.hasPermissions(4)) {
            return;
        }

        long allyCount = TeamUtils.getAllyCount(team);

        // Allies have their own cap whatever includeAllies says. With a cap of 5 and 5 allies, the
        // sixth is refused.
        if (allyCount >= ModConfig.maxTeamAlliesSize) {
            if (player != null) {
                player.closeContainer();
                player.displayClientMessage(
                    Component.translatable("ftb_max_team_size.messages.allies_full").withStyle(ChatFormatting.RED),
                    ModConfig.actionBar
                );
            }
            cir.setReturnValue(0);
        }
    }
}
