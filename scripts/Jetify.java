// Build step (what Gradle's Jetifier does): rewrites AAR classes compiled against the old support
// library so that each android/support/... name they use points at its AndroidX name. In place, idempotent.
// Run: java -cp asm.jar:asm-commons.jar scripts/Jetify.java DIR...   (DIR e.g. target/classes/com/scwang)
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

public class Jetify {
    // support name -> AndroidX name, for the names the jetified libraries use (SmartRefreshLayout 2.1.0, material-dialogs, photoview, ...)
    static final String[][] TABLE = {
        {"android/support/annotation/ColorInt", "androidx/annotation/ColorInt"},
        {"android/support/annotation/ColorRes", "androidx/annotation/ColorRes"},
        {"android/support/annotation/DrawableRes", "androidx/annotation/DrawableRes"},
        {"android/support/annotation/FloatRange", "androidx/annotation/FloatRange"},
        {"android/support/annotation/IdRes", "androidx/annotation/IdRes"},
        {"android/support/annotation/NonNull", "androidx/annotation/NonNull"},
        {"android/support/annotation/Nullable", "androidx/annotation/Nullable"},
        {"android/support/annotation/RestrictTo", "androidx/annotation/RestrictTo"},
        {"android/support/annotation/RestrictTo$Scope", "androidx/annotation/RestrictTo$Scope"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/AppBarLayout$OnOffsetChangedListener", "com/google/android/material/appbar/AppBarLayout$OnOffsetChangedListener"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
        {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
        {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
        {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
        {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
        {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/ArrayRes", "androidx/annotation/ArrayRes"},
        {"android/support/annotation/AttrRes", "androidx/annotation/AttrRes"},
        {"android/support/annotation/DimenRes", "androidx/annotation/DimenRes"},
        {"android/support/annotation/IntRange", "androidx/annotation/IntRange"},
        {"android/support/annotation/LayoutRes", "androidx/annotation/LayoutRes"},
        {"android/support/annotation/StringRes", "androidx/annotation/StringRes"},
        {"android/support/annotation/StyleRes", "androidx/annotation/StyleRes"},
        {"android/support/annotation/UiThread", "androidx/annotation/UiThread"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/GestureDetectorCompat", "androidx/core/view/GestureDetectorCompat"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView$Adapter", "androidx/recyclerview/widget/RecyclerView$Adapter"},
        {"android/support/v7/widget/RecyclerView$LayoutManager", "androidx/recyclerview/widget/RecyclerView$LayoutManager"},
        {"android/support/v7/widget/RecyclerView$OnScrollListener", "androidx/recyclerview/widget/RecyclerView$OnScrollListener"},
        {"android/support/v7/widget/RecyclerView$ViewHolder", "androidx/recyclerview/widget/RecyclerView$ViewHolder"},
    };
    static final byte[] SUPPORT = "android/support/".getBytes(StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String[] e : TABLE) map.put(e[0], e[1]);
        SimpleRemapper remapper = new SimpleRemapper(Opcodes.ASM9, map);
        int changed = 0;
        List<String> left = new ArrayList<>();
        for (String arg : args) {
            Path dir = Paths.get(arg);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> p.toString().endsWith(".class")).sorted().toList();
            }
            for (Path f : files) {
                byte[] in = Files.readAllBytes(f);
                if (!contains(in, SUPPORT)) continue;
                ClassWriter w = new ClassWriter(0); // no reader: the old constant pool is not copied
                new ClassReader(in).accept(new ClassRemapper(w, remapper), 0);
                byte[] out = w.toByteArray();
                Files.write(f, out);
                changed++;
                if (contains(out, SUPPORT)) left.add(f.toString());
            }
        }
        System.out.println("jetify: " + changed + " classes rewritten to AndroidX names");
        if (!left.isEmpty()) {
            System.err.println("jetify: support names missing from the table in: " + left);
            System.exit(1);
        }
    }

    static boolean contains(byte[] data, byte[] what) {
        outer:
        for (int i = 0; i + what.length <= data.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return true;
        }
        return false;
    }
}
