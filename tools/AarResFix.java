import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites AAR res/ folders (in place) so that aapt v1 can compile them. aapt v1 (Debian's, Android 10)
 * lacks what AGP 7/8 + aapt2 put into newer AARs (material >= 1.5, core >= 1.7, appcompat >= 1.4):
 * <ol>
 *   <li>resource folders qualified -vNN above the framework's API level (e.g. color-v31 with
 *       {@code @android:color/system_accent1_*}) are removed: the framework jar cannot resolve them;</li>
 *   <li>{@code <macro name="x">value</macro>} is deleted and every {@code @macro/x} replaced by its value;</li>
 *   <li>{@code <attr name="android:x"/>} inside a declare-styleable, where the framework has no
 *       attr x (e.g. android:lStar, API 31), becomes {@code <attr name="android_x" .../>}: the R
 *       field keeps its name (Foo_android_x), the library's compiled code keeps working;</li>
 *   <li>{@code <dimen name="x">30%</dimen>} becomes {@code <item type="dimen" format="fraction">}.</li>
 * </ol>
 * (Inline {@code <aapt:attr>} XML needs nothing: this aapt v1 compiles it, as NAME_1.xml, NAME_2.xml...)
 * Usage: java AarResFix.java FRAMEWORK_API FRAMEWORK_ATTRS_FILE RES_DIR...
 * (FRAMEWORK_ATTRS_FILE: the attr names of framework-res.apk, one a line.) Prints a one-line summary.
 * Run once per freshly unpacked set of AARs (tools/android-res.sh does).
 */
public class AarResFix {
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Map<String, String> KNOWN_FORMATS = Map.of("lStar", "float");

    static int droppedDirs, macroFiles, renamedAttrs, fractions;

    public static void main(String[] args) throws Exception {
        int api = Integer.parseInt(args[0]);
        Set<String> frameworkAttrs = new HashSet<>(Files.readAllLines(Path.of(args[1])));
        List<Path> resDirs = new ArrayList<>();
        for (int i = 2; i < args.length; i++) resDirs.add(Path.of(args[i]));

        for (Path res : resDirs) dropNewerDirs(res, api);
        Map<String, String> macros = new HashMap<>();
        for (Path res : resDirs) for (Path f : valuesFiles(res)) collectMacros(f, macros);
        for (Path res : resDirs) {
            for (Path f : xmlFiles(res)) {
                String s = read(f), t = s;
                if (!macros.isEmpty() && t.contains("@macro/")) t = expand(t, macros, 0);
                if (isValues(f)) {
                    t = fixStyleableAttrs(t, frameworkAttrs);
                    Matcher m = FRACTION_DIMEN.matcher(t);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        fractions++;
                        m.appendReplacement(sb, Matcher.quoteReplacement(
                                "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>"));
                    }
                    m.appendTail(sb);
                    t = sb.toString();
                }
                if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
            }
        }
        System.out.printf("AarResFix: api=%d dropped-dirs=%d macros=%d (files %d) framework-attrs-renamed=%d fraction-dimens=%d%n",
                api, droppedDirs, macros.size(), macroFiles, renamedAttrs, fractions);
    }

    static void dropNewerDirs(Path res, int api) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = VERSIONED.matcher(d.getFileName().toString());
                if (m.matches() && Integer.parseInt(m.group(1)) > api) { deleteTree(d); droppedDirs++; }
            }
        }
    }

    static void collectMacros(Path f, Map<String, String> macros) throws IOException {
        String s = read(f);
        if (!s.contains("<macro")) return;
        Matcher m = MACRO.matcher(s);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
        Files.writeString(f, MACRO.matcher(s).replaceAll(""), StandardCharsets.UTF_8);
        macroFiles++;
    }

    static String expand(String s, Map<String, String> macros, int depth) {
        Matcher m = MACRO_REF.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("undefined macro " + m.group());
            if (depth < 10 && v.contains("@macro/")) v = expand(v, macros, depth + 1);
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String fixStyleableAttrs(String s, Set<String> frameworkAttrs) {
        Matcher m = STYLEABLE_ANDROID_ATTR.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1), rep = m.group();
            if (!frameworkAttrs.contains(name)) {
                renamedAttrs++;
                String fmt = KNOWN_FORMATS.get(name);
                rep = "<attr name=\"android_" + name + "\"" + (fmt == null ? "" : " format=\"" + fmt + "\"") + "/>";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static boolean isValues(Path f) {
        return f.getParent().getFileName().toString().startsWith("values");
    }

    static List<Path> xmlFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res, 2)) {
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        return xmlFiles(res).stream().filter(AarResFix::isValues).collect(Collectors.toList());
    }

    static String read(Path f) throws IOException {
        return Files.readString(f, StandardCharsets.UTF_8);
    }

    static void deleteTree(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
