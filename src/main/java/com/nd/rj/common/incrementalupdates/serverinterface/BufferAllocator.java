/*
 * Hands out read buffers whose sizes come from a table of seven powers of two, 1 KB to 64 KB,
 * chosen by a position index. In auto-increase mode every getBuffer call after the first moves one
 * size up, so a default allocator gives 8 KB, 16 KB, 32 KB, then 64 KB, after which that array is
 * zeroed and reused. In fixed mode one array of the starting size is zeroed and reused.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import java.security.InvalidParameterException;
import java.util.Arrays;

public class BufferAllocator {

	private static final int[] bufferSizes = new int[7];

	// Buffer sizes doubling from 1 KB up to 64 KB
	static {

		for (int i = 0, size = 1; i < bufferSizes.length; i++) {

			bufferSizes[i] = size * 1024;

			size *= 2;
		}
	}
	private int position;
	private byte[] buffer;
	private boolean autoIncreaseBuffer;

	public BufferAllocator() {
		checkSizeTable();

		autoIncreaseBuffer = true;

		resetPosition();
	}

	/**
	 * A position outside 0 to 6 falls back to index 3 (8 KB), the same start as the no-argument
	 * constructor.
	 */
	public BufferAllocator(int position, boolean autoIncreaseBuffer) {
		checkSizeTable();

		this.autoIncreaseBuffer = autoIncreaseBuffer;

		if (position < 0 || position > bufferSizes.length - 1) {
			resetPosition();
		} else {
			this.position = position;
		}
	}

	private void checkSizeTable() {
		if (bufferSizes == null || bufferSizes.length == 0) {
			throw new InvalidParameterException();
		}
	}

	private void resetPosition() {

		position = bufferSizes.length / 2;
	}

	public int getPosition() {
		return position;
	}

	public boolean isAtMinimum() {
		return position <= 0;
	}

	private boolean isBufferMaxSized() {
		return buffer != null && buffer.length == bufferSizes[bufferSizes.length - 1];
	}

	/**
	 * Each call may zero or replace the array returned before, so a caller must be done with one
	 * buffer before asking again.
	 */
	public byte[] getBuffer() {

		if (autoIncreaseBuffer) {

			if (isBufferMaxSized()) {
				Arrays.fill(buffer, 0, buffer.length, (byte) 0);

			} else {

				int bufferLength;

				if (buffer == null) {

					bufferLength = bufferSizes[position];

				} else {

					bufferLength = increasePosition();
				}

				buffer = new byte[bufferLength];
			}

		} else {

			if (buffer == null) {

				buffer = new byte[bufferSizes[position]];

			} else {

				Arrays.fill(buffer, 0, buffer.length, (byte) 0);
			}
		}

		return buffer;
	}

	private int increasePosition() {

		if (position < bufferSizes.length - 1) {
			position += 1;
		}

		return bufferSizes[position];
	}
}
