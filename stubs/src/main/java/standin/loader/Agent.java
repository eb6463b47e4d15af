// Stand-in for Fabric Loader's mixin part: a Java agent that applies the mixin configs named in fabric.mod.json with
// the real Mixin library, as each class loads.
package standin.loader;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent implements ClassFileTransformer {
    private final IMixinTransformer transformer;
    private final Method defineClass;
    private final Set<String> generated = new HashSet<>();

    private Agent(IMixinTransformer transformer, Method defineClass) {
        this.transformer = transformer;
        this.defineClass = defineClass;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            for (String config : ModJson.values("mixins")) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);

            // The classes Mixin generates are defined in the loader of the class that uses them.
            inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                    Map.of("java.lang", Set.of(Agent.class.getModule())), Set.of(), Map.of());
            Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class,
                    int.class, int.class);
            defineClass.setAccessible(true);
            inst.addTransformer(new Agent(StandInMixinService.transformerFactory.createTransformer(), defineClass));
        } finally {
            System.setOut(out);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || name == null || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/asm/") || name.startsWith("standin/loader/")) {
            return null;
        }
        try {
            String className = name.replace('/', '.');
            byte[] result = transformer.transformClassBytes(className, className, bytes);
            if (result == null || result == bytes) {
                return null;
            }
            defineGenerated(loader, result);
            return result;
        } catch (Throwable t) {
            // The JVM would load the class unmixed if this threw; a one-byte class fails to load instead.
            System.err.println("[loader] " + name + " could not be transformed:");
            t.printStackTrace();
            return new byte[1];
        }
    }

    /** Defines the classes Mixin generates (such as a mixin's switch map) that the transformed class refers to. */
    private void defineGenerated(ClassLoader loader, byte[] bytes) throws Exception {
        Set<String> referenced = new HashSet<>();
        new ClassReader(bytes).accept(new ClassRemapper(new ClassVisitor(Opcodes.ASM9) {
        }, new Remapper() {
            @Override
            public String map(String internalName) {
                referenced.add(internalName);
                return internalName;
            }
        }), 0);
        for (String name : referenced) {
            if (loader.getResource(name + ".class") == null && generated.add(name)) {
                byte[] generatedBytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(),
                        name.replace('/', '.'));
                if (generatedBytes != null) {
                    defineClass.invoke(loader, name.replace('/', '.'), generatedBytes, 0, generatedBytes.length);
                }
            }
        }
    }
}
