package fox.mods.ftb_max_team_size;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(FtbMaxTeamSize.MODID)
public class FtbMaxTeamSize {
    public static final String MODID = "ftb_max_team_size";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FtbMaxTeamSize(IEventBus modEventBus, ModContainer modContainer) {
        // SERVER type, so the file is loaded with the server and the static fields in ModConfig
        // are filled only then.
        modContainer.registerConfig(ModConfig.Type.SERVER, fox.mods.ftb_max_team_size.config.ModConfig.SPEC, "ftb-teams-max-size.toml");
    }
}
