// Stand-in for Fabric Loader: the Mixin host service (glue between Mixin and this loader); written for this project.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Mixin's host service, found by Mixin through {@code META-INF/services}. Classes and mixin configs
 * are read as resources of the class loader that booted the loader; class bytes are handed to Mixin
 * as ASM trees without loading them. Mixin logs warnings and errors to stderr; set the system
 * property {@code standin.mixin.verbose=true} to see its info and debug messages too.
 */
public final class StandInMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker {

    private static final boolean VERBOSE = Boolean.getBoolean("standin.mixin.verbose");

    private static volatile ClassLoader loader = StandInMixinService.class.getClassLoader();
    private static volatile IConsumer<MixinEnvironment.Phase> phaseConsumer;

    /**
     * Boots Mixin with the given configs (config name to the id of the mod declaring it) and returns
     * the transformer for {@link MixinAgent}.
     */
    static IMixinTransformer bootMixin(ClassLoader classLoader, Map<String, String> configs) {
        loader = classLoader;
        MixinBootstrap.init();
        IMixinService service = MixinService.getService();
        if (!(service instanceof StandInMixinService)) {
            throw new IllegalStateException("Mixin picked the service " + service.getClass().getName()
                    + " instead of the stand-in's " + StandInMixinService.class.getName());
        }
        for (String config : configs.keySet()) {
            Mixins.addConfiguration(config);
        }
        for (Config config : Mixins.getConfigs()) {
            String modId = configs.get(config.getName());
            if (modId != null) {
                config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId); // names the mod in Mixin's messages
            }
        }
        // This stand-in is a client with an integrated server: both client and common mixins apply.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IConsumer<MixinEnvironment.Phase> toPhase = phaseConsumer;
        if (toPhase == null) {
            throw new IllegalStateException("Mixin did not wire its phase switch into the service");
        }
        // Left in PREINIT, Mixin would silently apply no mixins.
        toPhase.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformerFactory factory = ((StandInMixinService) service).getInternal(IMixinTransformerFactory.class);
        if (factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory to the service");
        }
        IMixinTransformer transformer = factory.createTransformer();
        // Mixin selects and prepares the configs when it first transforms a class. Do it now, on a
        // class no mixin targets, so that config errors (and mixin targets loaded before boot)
        // are thrown from boot() instead of at the first game class.
        String probe = StandInLoader.class.getName();
        try {
            transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), probe,
                    ((StandInMixinService) service).getClassNode(probe));
        } catch (ClassNotFoundException | IOException e) {
            throw new IllegalStateException("Cannot read " + probe, e);
        }
        return transformer;
    }

    @Override
    public String getName() {
        return "Fabric Loader stand-in";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }

    @Override
    public void unwire() {
        super.unwire();
        phaseConsumer = null;
    }

    @Override
    protected ILogger createLogger(String name) {
        return new QuietConsoleLogger(name);
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return this;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return loader.getResourceAsStream(name);
    }

    // IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, StandInMixinService.class.getClassLoader());
    }

    // IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.EXPAND_FRAMES);
            return node;
        }
    }

    // IClassTracker: a game class loaded before boot cannot be woven; Mixin reports it as loaded too early.

    @Override
    public void registerInvalidClass(String className) {
    }

    @Override
    public boolean isClassLoaded(String className) {
        return MixinAgent.wasLoadedBeforeBoot(className);
    }

    @Override
    public String getClassRestrictions(String className) {
        return "";
    }

    /** Mixin's console logger, keeping only warnings and errors unless verbose. */
    private static final class QuietConsoleLogger extends LoggerAdapterConsole {

        QuietConsoleLogger(String name) {
            super(name);
            if (VERBOSE) {
                setDebugStream(System.err);
            }
        }

        private static boolean shown(Level level) {
            return VERBOSE || level == Level.WARN || level == Level.ERROR || level == Level.FATAL;
        }

        @Override
        public void log(Level level, String message, Object... params) {
            if (shown(level)) {
                super.log(level, message, params);
            }
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            if (shown(level)) {
                super.log(level, message, t);
            }
        }
    }
}
