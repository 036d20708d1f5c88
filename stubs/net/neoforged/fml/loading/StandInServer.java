// Stand-in for a NeoForge server, loader and Mixin service: runs party actions typed in.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbteams.data.PartyTeam;

import fox.mods.ftb_max_team_size.FtbMaxTeamSize;

import java.io.*;
import java.nio.file.Path;
import java.util.*;
import java.util.function.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class StandInServer extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = StandInServer.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IConsumer<Phase> phaseConsumer;
    private static ClassLoader wovenLoader;

    // Boots Mixin once with the configs that neoforge.mods.toml names; runs the server in a weaving loader.
    public static void main(String[] args) throws Exception {
        if (wovenLoader == null) {
            MixinBootstrap.init();
            for (Config mixins : new TomlParser().parse(PARENT.getResource("META-INF/neoforge.mods.toml")).<List<Config>>get("mixins")) {
                Mixins.addConfiguration(mixins.get("config"));
            }
            phaseConsumer.accept(Phase.DEFAULT);
            IMixinTransformer transformer = ((StandInServer) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
            wovenLoader = new ClassLoader(PARENT.getParent()) {
                protected Class<?> findClass(String name) throws ClassNotFoundException {
                    byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            };
        }
        wovenLoader.loadClass(StandInServer.class.getName()).getMethod("run", Path.class).invoke(null, Path.of(args.length > 0 ? args[0] : "."));
    }

    public static void run(Path folder) throws IOException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new FtbMaxTeamSize(modBus, container);
        // As NeoForge does for a class marked @EventBusSubscriber(bus = MOD).
        modBus.register(fox.mods.ftb_max_team_size.config.ModConfig.class);
        // Loads each config from serverconfig/ (no file: defaults), or unloads it for null, and posts the event.
        Consumer<Path> post = dir -> container.configs.forEach(config -> {
            // A missing file reads as an empty config, so every value falls back to its default,
            // whereas NeoForge writes a new file with the defaults.
            config.getSpec().config = dir == null ? null : new TomlParser().parse(dir.resolve("serverconfig/" + config.fileName()), FileNotFoundAction.READ_NOTHING);
            modBus.post(new ModConfigEvent(config));
        });
        post.accept(folder);
        PartyTeam team = new PartyTeam();
        Map<String, ServerPlayer> players = new HashMap<>();
        Function<String, ServerPlayer> player = name -> name.equals("console") ? null
                : players.computeIfAbsent(name, n -> new ServerPlayer(new GameProfile(UUID.randomUUID(), n), 0));
        IntConsumer print = result -> System.out.println("returned " + result + ", team " + team);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ");
            ServerPlayer first = player.apply(words.length > 1 ? words[1] : "console");
            List<GameProfile> rest = Arrays.stream(words).skip(2).map(name -> player.apply(name).getGameProfile()).toList();
            switch (words[0]) {
                // Raising to level 4 makes a new record under the same profile, because the
                // record's level is fixed.
                case "op" -> players.put(words[1], new ServerPlayer(first.getGameProfile(), 4));
                case "reload" -> post.accept(folder);
                case "join" -> print.accept(team.join(first, first.getGameProfile()));
                case "invite" -> print.accept(team.invite(first, rest));
                case "ally" -> print.accept(team.addAlly(new CommandSourceStack(first), rest));
            }
        }
        // Stopping posts the event once more with each spec's config set to null.
        post.accept(null);
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return Objects.requireNonNull(in).readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        StandInServer.phaseConsumer = phaseConsumer;
    }

    public String getName() { return "StandIn"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }

    private record Key(String name) implements IPropertyKey {
    }
}
