// Stand-in for the game's start: loads mods like NeoForge, starts JEI on JEMM's categories and carries out typed player actions.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import giselle.jei_mekanism_multiblocks.client.jei.MultiblockCategory;
import giselle.jei_mekanism_multiblocks.client.jei.MultiblockWidget;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.IRecipeCategoriesLookup;
import mezz.jei.api.recipe.IRecipeLookup;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.lwjgl.glfw.GLFW;

public final class Main {
    /** Namespaces of the stand-ins' own language files. */
    private static final List<String> STAND_IN_NAMESPACES = List.of("minecraft", "mekanism", "jei_mekanism_multiblocks");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    static {
        // The game logs at info, whatever level the process that started it set; the bus below logs already.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
    }

    /**
     * One bus carries every event and every subscriber here, unlike NeoForge, which keeps the mod
     * bus apart from the game bus.
     */
    public static final IEventBus BUS = BusBuilder.builder().build();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final Map<String, IRecipeCategory<?>> CATEGORIES = new LinkedHashMap<>();
    private static final Map<String, Level> LEVELS = new HashMap<>();
    private static MultiblockWidget openPage;
    private static boolean started;

    private Main() {
    }

    /**
     * Reads typed player actions from standard input, one per line, skipping blank lines and lines
     * starting with #; Minecraft's own main parses launch options and opens the game window
     * instead.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                run(line);
            }
        }
    }

    /** Loads the texts and the mods, joins a world and starts JEI; once per process. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        Map<Path, List<String>> mods = new LinkedHashMap<>();
        // Each neoforge.mods.toml on the class path marks a mod root two folders above it; its ids
        // are read with a pattern rather than parsed as TOML, as NeoForge would.
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = path(url.toURI());
            List<String> ids = new ArrayList<>();
            // Only the [[mods]] tables name this file's mods; the dependency tables name others.
            for (String table : Files.readString(toml).split("\\[\\[")) {
                Matcher m = MOD_ID.matcher(table);
                if (table.startsWith("mods]]") && m.find()) {
                    ids.add(m.group(1));
                }
            }
            mods.put(toml.getParent().getParent(), ids);
        }
        List<String> namespaces = new ArrayList<>(STAND_IN_NAMESPACES);
        mods.values().forEach(namespaces::addAll);
        // Only en_us files are read, for the listed namespaces and the loaded mods' ids, where the
        // game loads the chosen language from every resource pack.
        for (String namespace : namespaces) {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
                Language.loadFromJson(url.openStream());
            }
        }
        List<Class<?>> jeiPlugins = new ArrayList<>();
        for (Map.Entry<Path, List<String>> mod : mods.entrySet()) {
            jeiPlugins.addAll(loadMod(mod.getKey(), mod.getValue()));
        }
        BUS.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        joinWorld();
        startJei(jeiPlugins);
    }

    private static Path path(URI uri) throws Exception {
        try {
            return Path.of(uri);
        } catch (FileSystemNotFoundException e) {
            FileSystems.newFileSystem(uri, Map.of());
            return Path.of(uri);
        }
    }

    /** Constructs the client {@code @Mod} classes of one mod root and registers its subscribers; returns its JEI plugins. */
    private static List<Class<?>> loadMod(Path root, List<String> ids) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
            }
        }
        List<Class<?>> jeiPlugins = new ArrayList<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && ids.contains(mod.value()) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                ModContainer container = new ModContainer(mod.value());
                MODS.add(container);
                // Only a public constructor taking a ModContainer alone is used; NeoForge also
                // lets a mod's constructor take the mod bus and the Dist.
                type.getConstructor(ModContainer.class).newInstance(container);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && ids.contains(subscriber.modid()) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                BUS.register(type);
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                jeiPlugins.add(type);
            }
        }
        return jeiPlugins;
    }

    /** A fresh empty overworld with the player at 0.5 64 0.5 facing north, aiming at nothing. */
    public static void joinWorld() {
        Minecraft minecraft = Minecraft.getInstance();
        // The game would load a saved world or join a server; here each join starts over with new
        // levels, dropping the ones made before.
        LEVELS.clear();
        minecraft.level = level("minecraft:overworld");
        minecraft.player = new LocalPlayer(new Vec3(0.5, 64, 0.5), 180F);
        minecraft.hitResult = BlockHitResult.miss(new Vec3(0.5, 64, 0.5), Direction.UP, BlockPos.ZERO);
    }

    private static Level level(String id) {
        return LEVELS.computeIfAbsent(id, key -> new Level(new ResourceKey<>(ResourceLocation.parse(key))));
    }

    /** JEMM's Dynamic Tank, Fusion Reactor and Fission Reactor categories and a plain crafting category. */
    private static void startJei(List<Class<?>> plugins) throws Exception {
        CATEGORIES.put("dynamic_tank", new MultiblockCategory<>("dynamic_tank", MultiblockWidget.class,
                List.of(new MultiblockWidget(new Vec3i(3, 3, 3), true, true))));
        CATEGORIES.put("fusion_reactor", new MultiblockCategory<>("fusion_reactor", MultiblockWidget.class,
                List.of(new MultiblockWidget(new Vec3i(5, 5, 5), false, true))));
        CATEGORIES.put("fission_reactor", new MultiblockCategory<>("fission_reactor", MultiblockWidget.class,
                List.of(new MultiblockWidget(new Vec3i(3, 4, 3), true, false))));
        RecipeType<Object> crafting = new RecipeType<>(ResourceLocation.parse("minecraft:crafting"), Object.class);
        CATEGORIES.put("crafting", new IRecipeCategory<Object>() {
            @Override
            public RecipeType<Object> getRecipeType() {
                return crafting;
            }

            @Override
            public Component getTitle() {
                return Component.literal("Crafting");
            }
        });
        IRecipeManager recipes = new IRecipeManager() {
            @Override
            public IRecipeCategoriesLookup createRecipeCategoryLookup() {
                return new IRecipeCategoriesLookup() {
                    @Override
                    public IRecipeCategoriesLookup includeHidden() {
                        return this;
                    }

                    @Override
                    public Stream<IRecipeCategory<?>> get() {
                        return CATEGORIES.values().stream();
                    }
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public <R> IRecipeLookup<R> createRecipeLookup(RecipeType<R> type) {
                // Only JEMM categories yield recipes, namely their page widgets; the crafting
                // category yields none, where JEI would list its recipes.
                return () -> CATEGORIES.values().stream()
                        .filter(category -> category.getRecipeType().equals(type) && category instanceof MultiblockCategory<?>)
                        .flatMap(category -> ((MultiblockCategory<?>) category).getWidgets().stream().map(w -> (R) w));
            }
        };
        IJeiRuntime runtime = () -> recipes;
        // Only onRuntimeAvailable is called, on a new instance of each plugin; JEI first calls its
        // registration hooks, such as registerCategories.
        for (Class<?> plugin : plugins) {
            ((IModPlugin) plugin.getConstructor().newInstance()).onRuntimeAvailable(runtime);
        }
    }

    /** Carries out one typed command and prints what the player would see. */
    public static void run(String command) {
        String[] a = command.strip().split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        Screen top = minecraft.topScreen();
        int button = a[a.length - 1].equals("right") ? GLFW.GLFW_MOUSE_BUTTON_RIGHT : GLFW.GLFW_MOUSE_BUTTON_LEFT;
        switch (a[0]) {
            case "jei" -> openJei(a[1]);
            case "set" -> {
                if (openPage == null) {
                    System.out.println("[host] no JEI page is open");
                } else if (a[1].equals("size")) {
                    openPage.setDimension(new Vec3i(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
                } else {
                    openPage.setUseGlass(Boolean.parseBoolean(a[2]));
                }
            }
            case "click" -> {
                String label = command.strip().substring("click".length()).strip();
                AbstractWidget target = top == null ? null : top.children().stream()
                        .filter(w -> w.getMessage().getString().equals(label))
                        .min((x, y) -> Boolean.compare(y.visible, x.visible)).orElse(null);
                if (target == null) {
                    System.out.println("[host] no widget labelled " + label);
                } else {
                    click(top, target.getX() + target.getWidth() / 2.0, target.getY() + target.getHeight() / 2.0, 0, 0, button);
                }
            }
            case "mouse" -> click(top, Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, 0, button);
            case "drag" -> click(top, Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                    Double.parseDouble(a[3]), Double.parseDouble(a[4]), button);
            case "scroll" -> {
                if (top != null) {
                    top.mouseScrolled(top.width / 2.0, top.height / 2.0, 0, Double.parseDouble(a[1]));
                }
            }
            case "key" -> key(a[1].toUpperCase(Locale.ROOT), a.length > 2 && a[2].equals("shift"));
            // Sets the aimed-at block directly, where the game works it out from the player's view
            // each frame.
            case "look" -> minecraft.hitResult = a[1].equals("none")
                    ? BlockHitResult.miss(new Vec3(0, 0, 0), Direction.UP, BlockPos.ZERO)
                    : new BlockHitResult(new Vec3(0, 0, 0), Direction.valueOf(a[4].toUpperCase(Locale.ROOT)),
                            new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), false);
            case "turn" -> minecraft.player.setYRot(switch (a[1]) {
                case "south" -> 0F;
                case "west" -> 90F;
                case "east" -> 270F;
                default -> 180F;
            });
            case "use" -> System.out.println(BUS.post(new InputEvent.InteractionKeyMappingTriggered(true)).isCanceled()
                    ? "[use] cancelled" : "[use] went through");
            case "place" -> {
                Block block = Blocks.byId(a[4]);
                if (block == null) {
                    System.out.println("[host] no block " + a[4]);
                } else {
                    minecraft.level.setBlockAndUpdate(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                            Integer.parseInt(a[3])), block.defaultBlockState());
                }
            }
            case "dimension" -> minecraft.level = level(ResourceLocation.parse(a[1]).toString());
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    BUS.post(new ClientTickEvent.Post());
                }
            }
            case "render" -> render(a.length > 2 ? Integer.parseInt(a[1]) : -1, a.length > 2 ? Integer.parseInt(a[2]) : -1);
            case "config" -> config(a[1], a[2]);
            case "logout" -> {
                BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                minecraft.setScreen(null);
                minecraft.player = null;
                minecraft.level = null;
            }
            case "join" -> joinWorld();
            default -> System.out.println("[host] unknown command " + a[0]);
        }
    }

    private static void openJei(String id) {
        IRecipeCategory<?> category = CATEGORIES.get(id);
        if (!(category instanceof MultiblockCategory<?> multiblock)) {
            System.out.println("[host] no JEMM category " + id);
            return;
        }
        openPage = multiblock.getWidgets().get(0);
        Minecraft.getInstance().setScreen(new JeiScreen(multiblock.getName(), openPage));
        for (AbstractWidget child : openPage.getChildren()) {
            System.out.printf("[header] %s %d..%d %s %s%n", child.getMessage().getString(), child.getX(),
                    child.getX() + child.getWidth(), child.visible ? "visible" : "hidden", child.active ? "active" : "inactive");
        }
    }

    /** Presses at (x, y), drags by (dx, dy) when either is non-zero, and releases there. */
    private static void click(Screen screen, double x, double y, double dx, double dy, int button) {
        if (screen == null) {
            System.out.println("[host] no screen is open");
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.mouseHandler.setPressed(button, true);
        screen.mouseClicked(x, y, button);
        if (dx != 0 || dy != 0) {
            screen.mouseDragged(x + dx, y + dy, button, dx, dy);
        }
        minecraft.mouseHandler.setPressed(button, false);
        screen.mouseReleased(x + dx, y + dy, button);
    }

    /** A key goes to the top screen; in the world it clicks the registered mappings bound to it and a tick handles them. */
    private static void key(String name, boolean shift) {
        int code = switch (name) {
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "PAGE_UP" -> GLFW.GLFW_KEY_PAGE_UP;
            case "PAGE_DOWN" -> GLFW.GLFW_KEY_PAGE_DOWN;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            // GLFW numbers the letter keys by their upper-case character.
            default -> name.length() == 1 && Character.isLetter(name.charAt(0)) ? name.charAt(0) : -1;
        };
        if (code < 0) {
            System.out.println("[host] no key " + name);
            return;
        }
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, shift);
        Screen top = Minecraft.getInstance().topScreen();
        if (top != null) {
            top.keyPressed(code, 0, shift ? GLFW.GLFW_MOD_SHIFT : 0);
        } else {
            KEY_MAPPINGS.stream().filter(mapping -> mapping.getKey() == code).forEach(KeyMapping::click);
            // One tick is posted right after the press, whereas the game ticks on its own about 20
            // times a second.
            BUS.post(new ClientTickEvent.Post());
        }
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, false);
    }

    /** One frame: each world render stage, then the screen and its layers. */
    private static void render(int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null && minecraft.player != null) {
            PoseStack pose = new PoseStack();
            Camera camera = new Camera(minecraft.player.getEyePosition());
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                BUS.post(new RenderLevelStageEvent(stage, pose, camera));
            }
        }
        GuiGraphics graphics = new GuiGraphics();
        for (Screen screen : minecraft.drawOrder()) {
            screen.render(graphics, mouseX, mouseY, 0F);
        }
    }

    private static void config(String path, String value) {
        for (ModContainer mod : MODS) {
            for (ModConfigSpec spec : mod.configs()) {
                if (spec.getValue(path) instanceof ModConfigSpec.DoubleValue setting) {
                    try {
                        setting.set(Double.parseDouble(value));
                        System.out.println("[config] " + path + " = " + setting.get());
                    } catch (IllegalArgumentException e) {
                        System.out.println("[config] refused: " + e.getMessage());
                    }
                    return;
                }
            }
        }
        System.out.println("[config] no value " + path);
    }

    /** JEI showing one page of a category; the page's widgets take the clicks. */
    private static final class JeiScreen extends Screen {
        private final MultiblockWidget page;

        JeiScreen(Component title, MultiblockWidget page) {
            super(title);
            this.page = page;
        }

        @Override
        protected void init() {
            page.getChildren().forEach(this::addRenderableWidget);
        }
    }
}
