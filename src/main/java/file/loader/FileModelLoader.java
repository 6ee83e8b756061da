/*
 * Loads a File model as itself: every request wraps the given file in a FileResource, ignoring
 * width, height and options.
 */
package file.loader;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import w0.ModelLoader;
import w0.Options;

public class FileModelLoader implements ModelLoader<File, File> {

    @Override
    public Resource<File> buildLoadData(File file, int width, int height, Options options) {
        return new FileResource(file);
    }

    @Override
    public boolean canHandle(File file, Options options) {
        // Accepts every file without checking it.
        return true;
    }
}
