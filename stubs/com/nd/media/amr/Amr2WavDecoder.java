/*
 * Stand-in for the maker's AMR decoder (com.nd.media.amr), outside code that can't be had. Decoding AMR-NB
 * speech is a codec of its own, so this plain stand-in writes a WAV (8 kHz, mono, 16 bit) of the AMR file's
 * length in silence: one 20 ms frame of 160 samples for each AMR frame read.
 */
package com.nd.media.amr;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Amr2WavDecoder {

    /** Frame payload sizes of AMR-NB by frame type (0-7 speech, 8 SID, 15 no data). */
    private static final int[] FRAME_SIZES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    public static int convert(String amrPath, String wavPath) {
        try {
            int frames = countFrames(amrPath);
            writeSilentWav(wavPath, frames * 160);
            return frames;
        } catch (IOException e) {
            return -1;
        }
    }

    private static int countFrames(String amrPath) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(amrPath));
        try {
            byte[] magic = new byte[6];
            in.readFully(magic);
            if (!"#!AMR\n".equals(new String(magic, "US-ASCII"))) {
                throw new IOException("not an AMR-NB file: " + amrPath);
            }
            int frames = 0;
            while (true) {
                int header = in.read();
                if (header < 0) {
                    return frames;
                }
                skipFully(in, FRAME_SIZES[(header >> 3) & 0x0f]);
                frames++;
            }
        } catch (EOFException e) {
            throw new IOException("truncated AMR file: " + amrPath);
        } finally {
            in.close();
        }
    }

    private static void skipFully(InputStream in, int n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private static void writeSilentWav(String wavPath, int samples) throws IOException {
        int dataLength = samples * 2;
        OutputStream out = new FileOutputStream(wavPath);
        try {
            out.write("RIFF".getBytes("US-ASCII"));
            writeInt(out, 36 + dataLength);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, 8000);
            writeInt(out, 16000);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes("US-ASCII"));
            writeInt(out, dataLength);
            out.write(new byte[dataLength]);
        } finally {
            out.close();
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
    }
}
