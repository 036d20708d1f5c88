package fox.mods.ftb_max_team_size.util;

import dev.ftb.mods.ftbteams.api.TeamRank;
import dev.ftb.mods.ftbteams.data.PartyTeam;

import fox.mods.ftb_max_team_size.config.ModConfig;

public final class TeamUtils {
    private TeamUtils() {
    }

    public static long getTeamSize(PartyTeam team) {
        // Fetches by the lowest rank and filters here; only ranks at least MEMBER count.
        long members = team.getPlayersByRank(TeamRank.NONE).entrySet()
                .stream()
                .filter(e -> e.getValue().isAtLeast(TeamRank.MEMBER))
                .count();

        if (ModConfig.includeAllies) {
            members += getAllyCount(team);
        }

        return members;
    }

    /**
     * Only the exact ALLY rank counts, so a member is never added twice when includeAllies is set.
     */
    public static long getAllyCount(PartyTeam team) {
        return team.getPlayersByRank(TeamRank.NONE).entrySet()
                .stream()
                .filter(e -> e.getValue() == TeamRank.ALLY)
                .count();
    }
}
