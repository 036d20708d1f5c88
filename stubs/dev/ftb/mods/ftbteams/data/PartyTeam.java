// Stand-in for FTB Teams' PartyTeam.
package dev.ftb.mods.ftbteams.data;

import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbteams.api.TeamRank;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class PartyTeam {
    private final Map<UUID, TeamRank> ranks = new LinkedHashMap<>();

    public int join(ServerPlayer player, GameProfile profile) { return setRank(List.of(profile), TeamRank.MEMBER); }
    public int invite(ServerPlayer inviter, Collection<GameProfile> profiles) { return setRank(profiles, TeamRank.INVITED); }
    public int addAlly(CommandSourceStack source, Collection<GameProfile> players) { return setRank(players, TeamRank.ALLY); }

    /**
     * This only records the rank and returns 1, and the acting player or source goes unused,
     * unlike in FTB Teams.
     */
    private int setRank(Collection<GameProfile> profiles, TeamRank rank) {
        profiles.forEach(profile -> ranks.put(profile.id(), rank));
        return 1;
    }

    public Map<UUID, TeamRank> getPlayersByRank(TeamRank minRank) {
        Map<UUID, TeamRank> players = new LinkedHashMap<>(ranks);
        players.values().removeIf(rank -> !rank.isAtLeast(minRank));
        return players;
    }

    public String toString() { return ranks.values().toString(); }
}
