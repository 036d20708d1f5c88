package fox.mods.ftb_max_team_size.config;

import fox.mods.ftb_max_team_size.FtbMaxTeamSize;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = FtbMaxTeamSize.MODID, bus = EventBusSubscriber.Bus.MOD)
public class ModConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The lower bound of 1 lets a team always hold one member. Allies may be set to 0, which
     * refuses every addAlly from a source that is not exempt.
     */
    private static final ModConfigSpec.IntValue MAX_TEAM_MEMBER_SIZE = BUILDER
            .comment("Max FTB Team member size.")
            .defineInRange("maxTeamMemberSize", 10, 1, Integer.MAX_VALUE);

    private static final ModConfigSpec.IntValue MAX_TEAM_ALLIES_SIZE = BUILDER
            .comment("Max FTB Team allies size.")
            .defineInRange("maxTeamAlliesSize", 5, 0, Integer.MAX_VALUE);

    private static final ModConfigSpec.BooleanValue INCLUDE_ALLIES = BUILDER
            .comment("Whether allies should be included in the team member size.")
            .define("includeAllies", false);

    private static final ModConfigSpec.BooleanValue ACTION_BAR = BUILDER
            .comment("Whether system messages should be displayed in the action bar or sent in chat.")
            .define("sendInActionBar", true);

    private static final ModConfigSpec.BooleanValue ALLOW_OPS = BUILDER
            .comment("Whether the mod should allow OPs to add players to teams or ally players regardless of size restrictions.")
            .define("allowOPs", false);

    /**
     * Every define must come before build(); anything defined later is not part of SPEC.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies read by the mixins and TeamUtils. They hold Java defaults (0 and false) until
     * a load event for SPEC has fired.
     */
    public static int maxTeamMemberSize;
    public static int maxTeamAlliesSize;
    public static boolean includeAllies;
    public static boolean actionBar;
    public static boolean allowOPs;

    /**
     * Both handlers take the base ModConfigEvent, so each runs for every config event. The copy
     * gives the same result however often it runs.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Every mod's config fires this event on the mod bus, so react only to our own spec.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        // No loaded config, e.g. on unload: keep the last cached values instead of reading.
        if (event.getConfig().getLoadedConfig() == null) {
            return;
        }

        maxTeamMemberSize = MAX_TEAM_MEMBER_SIZE.get();
        maxTeamAlliesSize = MAX_TEAM_ALLIES_SIZE.get();
        includeAllies = INCLUDE_ALLIES.get();
        actionBar = ACTION_BAR.get();
        allowOPs = ALLOW_OPS.get();
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent event) {
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }
        if (event.getConfig().getLoadedConfig() == null) {
            return;
        }

        maxTeamMemberSize = MAX_TEAM_MEMBER_SIZE.get();
        maxTeamAlliesSize = MAX_TEAM_ALLIES_SIZE.get();
        includeAllies = INCLUDE_ALLIES.get();
        actionBar = ACTION_BAR.get();
        allowOPs = ALLOW_OPS.get();
    }
}
