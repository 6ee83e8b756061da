/*
 * Recorder loop that reads samples from the shared AudioRecord into the shared buffer while the
 * static NewSoundUtil.isRecording flag stays set, and appends them to file as 16-bit values.
 * Clearing the flag from another thread ends the loop; the stream is then flushed and closed.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.util.Log;

final class NewSoundUtil$2
    implements java.lang.Runnable
{
    File file;

    @Override
    public void run()
    {
        DataOutputStream output = null;
        try
        {
            output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            while (NewSoundUtil.isRecording)
            {
                // read returns the count of shorts filled or a negative error code; a negative
                // count writes nothing and the loop keeps polling.
                int read = NewSoundUtil.audioRecord.read(NewSoundUtil.audioBuffer, 0, NewSoundUtil.audioBuffer.length);
                for (int i = 0; i < read; i++)
                {
                    // writeShort writes the high byte first, so samples are stored big-endian.
                    output.writeShort(NewSoundUtil.audioBuffer[i]);
                }
            }
        }
        catch(IOException e)
        {
            Log.e("NewSoundUtil", "Recording to " + file + " failed", e);
        }
        finally
        {
            if(output != null)
                try
                {
                    // Flush and close have separate catches, so close still runs when flush fails.
                    output.flush();
                }
                catch(IOException e)
                {
                }
                finally
                {
                    try
                    {
                        output.close();
                    }
                    catch(IOException e)
                    {
                    }
                }
        }
    }
}
