// Stand-in for FTB Teams' TeamRank.
package dev.ftb.mods.ftbteams.api;

public enum TeamRank {
    NONE, ALLY, INVITED, MEMBER;

    public boolean isAtLeast(TeamRank rank) { return ordinal() >= rank.ordinal(); }
}
