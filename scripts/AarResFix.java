import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Makes AAR res/ folders digestible for aapt1 when they are all passed as -S (app first).
 * Run as a single-file program: java scripts/AarResFix.java APP_RES LIB_RES...
 *  1. <id name="x"/> (AAPT2-era AARs) -> <item type="id" name="x"/>  (aapt1: "Found tag id where item is expected")
 *  2. an attr defined in more than one res dir is kept once (aapt1: "Attribute x already defined
 *     with incompatible format", e.g. support-compat 28 and androidx.core both define fontStyle):
 *     elsewhere a top-level duplicate is removed and one in a declare-styleable becomes a bare
 *     reference <attr name="x"/>.
 *  3. an attr listed twice in one declare-styleable is kept once, and a framework attr there
 *     loses its format (constraintlayout: <attr format="float" name="android:alpha"/>).
 *  4. a layout's forward reference "@id/x" (aapt2 accepts it, aapt1 does not) becomes "@+id/x",
 *     and a support-library view class a jetified library's layout names becomes its AndroidX name.
 * Only LIB_RES folders are rewritten (in place, idempotent); APP_RES is only read.
 */
public class AarResFix {
    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");

    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);

    public static void main(String[] args) throws IOException {
        // aapt1 reads the LAST -S first and the app's res (first -S) last: keep each attr's
        // definition where aapt meets it first, i.e. scan libs from last to first; attrs the app
        // defines itself are dropped from every lib.
        Set<String> appAttrs = new HashSet<>();
        for (Path f : valuesFiles(Paths.get(args[0]))) fix(Files.readString(f, StandardCharsets.UTF_8), appAttrs, Set.of(), false);
        Set<String> defined = new HashSet<>();
        int changedFiles = 0;
        for (int i = args.length - 1; i >= 1; i--) {
            for (Path f : valuesFiles(Paths.get(args[i]))) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                String u = fix(ID.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>"), defined, appAttrs, true);
                u = dedupeStyleables(u);
                if (!u.equals(s)) { Files.writeString(f, u, StandardCharsets.UTF_8); changedFiles++; }
            }
            for (Path f : layoutFiles(Paths.get(args[i]))) {
                String s = Files.readString(f, StandardCharsets.UTF_8);
                String u = s.replace("\"@id/", "\"@+id/")
                        .replace("android.support.v7.widget.RecyclerView", "androidx.recyclerview.widget.RecyclerView")
                        .replace("android.support.v7.widget.AppCompat", "androidx.appcompat.widget.AppCompat");
                if (!u.equals(s)) { Files.writeString(f, u, StandardCharsets.UTF_8); changedFiles++; }
            }
        }
        System.out.println("AarResFix: " + appAttrs.size() + " app attrs, " + defined.size() + " library attrs, "
                + changedFiles + " library values files rewritten");
    }

    /** Top level: a duplicate attr definition is removed. In a declare-styleable: it becomes a bare reference. */
    static String fix(String s, Set<String> defined, Set<String> taken, boolean rewrite) {
        StringBuilder out = new StringBuilder();
        Matcher st = STYLEABLE.matcher(s);
        int pos = 0;
        while (st.find()) {
            out.append(fixAttrs(s.substring(pos, st.start()), defined, taken, rewrite, true));
            out.append(fixAttrs(st.group(), defined, taken, rewrite, false));
            pos = st.end();
        }
        out.append(fixAttrs(s.substring(pos), defined, taken, rewrite, true));
        return out.toString();
    }

    static String fixAttrs(String s, Set<String> defined, Set<String> taken, boolean rewrite, boolean topLevel) {
        Matcher m = ATTR.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Matcher n = NAME.matcher(m.group(1));
            String rep = m.group();
            if (n.find() && !n.group(1).startsWith("android:")) {
                String name = n.group(1);
                // at top level even a bare <attr name="x"/> declares x (format any)
                boolean isDef = topLevel || m.group(1).contains("format=")
                        || (m.group(3) != null && m.group(3).matches("(?s).*<(enum|flag)\\b.*"));
                if (isDef && (taken.contains(name) || !defined.add(name)) && rewrite) {
                    rep = topLevel ? "" : "<attr name=\"" + name + "\"/>";
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String dedupeStyleables(String s) {
        Matcher st = STYLEABLE.matcher(s);
        StringBuilder out = new StringBuilder();
        while (st.find()) {
            Set<String> seen = new HashSet<>();
            Matcher m = ATTR.matcher(st.group());
            StringBuilder one = new StringBuilder();
            while (m.find()) {
                Matcher n = NAME.matcher(m.group(1));
                boolean dup = n.find() && !seen.add(n.group(1));
                m.appendReplacement(one, Matcher.quoteReplacement(dup ? "" : m.group()));
            }
            m.appendTail(one);
            String fixed = one.toString().replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            one = new StringBuilder(fixed);
            st.appendReplacement(out, Matcher.quoteReplacement(one.toString()));
        }
        st.appendTail(out);
        return out.toString();
    }

    static List<Path> layoutFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res, 2)) {
            return s.filter(p -> p.getParent() != null && p.getParent().getFileName().toString().startsWith("layout") && p.toString().endsWith(".xml"))
                    .sorted().collect(Collectors.toList());
        }
    }

    static List<Path> valuesFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res, 2)) {
            return s.filter(p -> p.getParent() != null && p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    .sorted().collect(Collectors.toList());
        }
    }
}
