/*
 * Loads keyframed sprite animations from data files and draws one frame of an animation for a
 * given time. load reads all animations of a file on its first reference, counts references, and
 * registers the animations by file and by name. draw turns the elapsed time into a frame number
 * plus a millisecond remainder and shifts the drawing by the origin layer's position. For each
 * visible layer it then draws a sprite from the shared sheet, a layer borrowed from a sibling, or
 * a nested animation found by file index and name. interpolateValue computes each position and
 * writes a cached keyframe index back into the layer data, which restart clears.
 */
package RENTENO;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

/**
 * One animation from a file. All animations of a file share one sprite sheet and one sibling array,
 * so a layer can borrow a layer from another animation.
 */
public final class Animation
{
	/**
	 * Index of the last frame: frames run from 0 to frameCount, so playback ends after frameCount
	 * * 50 ms.
	 */
	public short frameCount;

	/**
	 * records of all layers: type byte, image or string index, cached keyframe
	 * positions, delay and names; also holds the keyframe tables
	 */
	private byte[] data;

	/**
	 * start of each layer's record in data
	 */
	private short[] dataOffsets;
	/**
	 * visibility bits, one per frame for each layer
	 */
	private byte[] bitmask;
	/**
	 * for each layer, offsets in data of its x and y keyframe tables
	 */
	private short[] keyframes;
	/**
	 * Set means 4-byte keyframe entries (16-bit frame, 16-bit value); clear means 2-byte entries.
	 */
	private boolean wideKeys;
	/**
	 * layer whose position is the origin of the animation, or -1
	 */
	private short originLayer = -1;

	/**
	 * Time in ms at which playback began; a negative value makes the next draw take its current
	 * time as the start.
	 */
	private int startTime;
	/**
	 * All animations read from the same file, in file order; a type 5 layer picks one by index.
	 */
	private Animation[] siblings;
	private SpriteSheet sheet;

	/**
	 * File id to a Hashtable of that file's animations keyed by name.
	 */
	private static Hashtable setsByFile;
	/**
	 * File id to the file's animations as an array in file order, used to restart them together.
	 */
	private static Hashtable framesByFile;

	private static Hashtable refCounts;
	private static String[] stringTable;
	/**
	 * Image drawn at the shifted origin before any layer when draw asks for it; nothing is drawn
	 * while it is null.
	 */
	private static Image overlay;

	/**
	 * Repeats the static initializer so the tables exist again after staticSuperCleaningRoutine,
	 * since load and draw dereference them.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.v");
		setsByFile = new Hashtable(10);
		framesByFile = new Hashtable(10);
		refCounts = new Hashtable(10);
	}

	static {
		CalraRel.classLoaded("RENTENO.v");
		setsByFile = new Hashtable(10);
		framesByFile = new Hashtable(10);
		refCounts = new Hashtable(10);
	}

	public static void staticSuperCleaningRoutine() {
		setsByFile = null;
		framesByFile = null;
		refCounts = null;
		stringTable = null;
		overlay = null;
	}

	public static void reset(Animation anim)
	{
		restart(anim, -1);
	}

	/**
	 * Clears both cached keyframe indices of every layer, so interpolateValue next searches from
	 * the first keyframe, and stores the start time; -1 means start at the next draw.
	 */
	private static void restart(Animation anim, long l)
	{
		int startTime = (int)l;
		int count = anim.dataOffsets.length;
		for (int j = 0; j < count; ++j)
		{
			short off = anim.dataOffsets[j];
			anim.data[off + 3] = 0;
			anim.data[off + 4] = 0;
			anim.startTime = startTime;
		}
	}

	private static void resetFile(String fileId, long time)
	{
		Animation[] anims = (Animation[])framesByFile.get(fileId);
		for (int i = 0; i < anims.length; ++i)
			restart(anims[i], time);
	}

	/**
	 * Returns true only when a non-looping animation has run past its last frame; a non-negative
	 * startTime overrides the stored start.
	 */
	public static boolean draw(Graphics g,
	                           Animation anim,
	                           int x,
	                           int y,
	                           long currTime,
	                           long startTime,
	                           boolean loop,
	                           boolean showOverlay)
	{
		boolean ended = false;

		int sTime = startTime < 0? anim.startTime : (int)startTime;
		// First draw after a reset: playback starts now.
		if (anim.startTime < 0)
		{
			anim.startTime = (int)currTime;
			if (startTime < 0)
				sTime = anim.startTime;
		}

		// one frame lasts 50 ms
		int elapsed = (int)currTime - sTime;
		int frame = elapsed / 50;
		int ms = elapsed % 50;
		int totalFrameCount = anim.frameCount;
		int fc = totalFrameCount;
		// Example with frameCount 10 and elapsed 600 ms: frame 12 becomes 12 % 11 = 1 when
		// looping, otherwise it is held at 10 and the end is reported.
		if (elapsed > totalFrameCount * 50)
		{
			if (loop)
				frame %= fc + 1;
			else
			{
				frame = fc;
				ended = true;
			}
		}

		int animOriginX = 0;
		int animOriginY = 0;
		short ci;
		// The origin layer's interpolated position is subtracted from x and y, so that layer's
		// point lands on the given coordinates.
		if ((ci = anim.originLayer) >= 0)
		{
			short offset = anim.dataOffsets[ci];
			int ci2 = ci + ci;
			animOriginX = interpolateValue(
				anim.data, offset + 3, anim.keyframes[ci2], frame, ms, anim.wideKeys);

			animOriginY = interpolateValue(
				anim.data, offset + 4, anim.keyframes[ci2 + 1], frame, ms, anim.wideKeys);
		}

		if (showOverlay && overlay != null)
			g.drawImage(overlay, x - animOriginX, y - animOriginY, Graphics.TOP|Graphics.LEFT);

		x -= animOriginX;
		y -= animOriginY;

		int skipOffset;
		int imgNo;
		int layerCount = anim.dataOffsets.length;
		for (int i = 0; i < layerCount; ++i)
		{
			skipOffset = 0;
			int actualLayerIndex = i;
			int actualFrameCount = anim.frameCount;
			int actualOffset = anim.dataOffsets[actualLayerIndex];
			byte[] actualAnimData = anim.data;
			short[] actualKeyframes = anim.keyframes;
			byte[] actualBitmask = anim.bitmask;

			boolean layerWideKeys = false;
			byte aniType = anim.data[actualOffset];
			Animation copyAnim = null;

			switch (aniType)
			{
				//layer taken from a sibling animation
				case 5:
				{
					// For type 5, the layer's two keyframe slots point at single bytes: the
					// sibling index and the layer to borrow. Position, visibility and key width
					// then come from that sibling layer.
					int refLayer = actualAnimData[actualKeyframes[actualLayerIndex + actualLayerIndex + 1]];
					byte b = actualAnimData[actualKeyframes[actualLayerIndex + actualLayerIndex]];
					copyAnim = anim.siblings[b];

					layerWideKeys = copyAnim.wideKeys;
					actualLayerIndex = refLayer;
					actualOffset = copyAnim.dataOffsets[actualLayerIndex];
					actualAnimData = copyAnim.data;
					actualKeyframes = copyAnim.keyframes;
					actualBitmask = copyAnim.bitmask;
					actualFrameCount = copyAnim.frameCount;
				}
				break;
				//draws simple image
				case 1:
				//draws an animation looked up by name
				case 3:
				{
					layerWideKeys = anim.wideKeys;
				}
				break;

				default: continue;
			}

			boolean visible = false;
			// A frame before 0 (a nested animation whose delay has not passed) or past the source
			// layer's last frame is hidden.
			if (frame >= 0 && frame <= actualFrameCount)
			{
				int frame8 = frame % 8;

				// Each layer owns ((frameCount + 1) >> 3) + 1 bytes, one bit per frame, highest
				// bit first. With frameCount 10 that is 2 bytes per layer, so layer 2 at frame 9
				// reads byte 5 under mask 1 << 6.
				int byteNumber = (actualLayerIndex * (((actualFrameCount + 1) >> 3) + 1)) + (frame >> 3);
				switch (frame % 8)
				{
					case 0: frame8 = 1 << 7; break;
					case 1: frame8 = 1 << 6; break;
					case 2: frame8 = 1 << 5; break;
					case 3: frame8 = 1 << 4; break;
					case 4: frame8 = 1 << 3; break;
					case 5: frame8 = 1 << 2; break;
					case 6: frame8 = 1 << 1; break;
					case 7: frame8 = 1 << 0; break;
				}

				visible = (actualBitmask[byteNumber] & frame8) != 0;
			}

			if (visible)
			{
				int ti = actualLayerIndex + actualLayerIndex;
				int animX = x + interpolateValue(
					actualAnimData, actualOffset + 3, actualKeyframes[ti], frame, ms, layerWideKeys);

				int animY = y + interpolateValue(
					actualAnimData, actualOffset + 4, actualKeyframes[ti + 1], frame, ms, layerWideKeys);

				// The image number is a big-endian 16-bit value in bytes 1 and 2 of this
				// animation's own layer record, even when position and visibility come from a
				// sibling.
				if (copyAnim == null)
				{
					int shOff = anim.data[actualOffset + 1] & 0xFF;
					shOff <<= 8;
					imgNo = shOff | anim.data[actualOffset + 1 + 1] & 0xFF;
				}
				else
				{
					skipOffset = anim.dataOffsets[i];
					int shOff = anim.data[skipOffset + 1] & 0xFF;
					shOff <<= 8;
					imgNo = shOff | anim.data[skipOffset + 1 + 1] & 0xFF;
				}

				switch (aniType)
				{
					case 1: DrawUtil.drawSprite(g, anim.sheet, imgNo, animX, animY); break;
					case 5: DrawUtil.drawSprite(g, copyAnim.sheet, imgNo, animX, animY); break;
					case 3:
					{
						// Bytes 5 and 6 hold a delay in frames; the nested animation gets this
						// animation's elapsed time as its clock and the delay as its start, so it
						// begins that many ms later and loops.
						int delayFrames = actualAnimData[actualOffset + 5] & 0xFF;
						delayFrames <<= 8;
						delayFrames |= actualAnimData[actualOffset + 5 + 1] & 0xFF;
						int delay = delayFrames * 50;
						// imgNo indexes the file ids in order of first load.
						String stringId = stringTable[imgNo];
						// From byte 7: a length byte and a name, which is skipped, then a length
						// byte and the nested animation's name.
						int subtitleStart = actualOffset + 7;
						int i_s = subtitleStart;
						i_s += actualAnimData[subtitleStart];
						int subtitleLength = actualAnimData[++i_s];
						String subtitle = new String(actualAnimData, i_s + 1, subtitleLength);
						drawNamed(g, stringId, subtitle, animX, animY, frame * 50 + ms, delay, true, false);
					}
					break;
				}
			}
		}

		return ended;
	}

	private static boolean drawNamed(Graphics g,
	                                 String fileId,
	                                 String animId,
	                                 int x,
	                                 int y,
	                                 long currTime,
	                                 long startTime,
	                                 boolean loop,
	                                 boolean showOverlay)
	{
		Hashtable anims = (Hashtable)setsByFile.get(fileId);
		Animation toDraw = (Animation)anims.get(animId);
		return draw(g, toDraw, x, y, currTime, startTime, loop, showOverlay);
	}

	/**
	 * Returns the value at frame plus ms. layerStart points at a keyframe count followed by that
	 * many entries of frame then value, each a byte or, with wideKeys, a big-endian 16-bit value.
	 * Before the first key the first value holds, after the last key the last value holds, and
	 * with no keys it returns 0.
	 */
	private static int interpolateValue(byte[] bytes, int currentLayerDataValue,
	                                    int layerStart, int frame, int ms, boolean wideKeys)
	{
		int interpolated = 0;
		int s = wideKeys? 2 : 1;

		int currValue = 0, nextValue = 0;
		int clen = 0, j = layerStart;
		int cf = bytes[j++];

		clen = (cf * 2 * (wideKeys ? 2 : 1));
		int endPos = layerStart + 1 + clen;

		int loopStart = layerStart + 1;

		// with many keyframes the search resumes at the cached keyframe
		if (cf > 15)
		{
			int low = bytes[currentLayerDataValue];
			int tempInterpolated = low * s;
			tempInterpolated *= 2;
			loopStart += tempInterpolated;

			int maxFrame;
			if (wideKeys)
			{
				int high = bytes[loopStart] & 255;
				maxFrame = high << 8;
				maxFrame |= bytes[loopStart + 1] & 255;
			}
			else
				maxFrame = bytes[loopStart];

			// If the cached entry's frame is already past the requested frame, playback has gone
			// back, so the search restarts at the first entry.
			if (maxFrame > frame)
				loopStart = layerStart + 1;
		}


		int j1 = -1, new_j = -1;

		s = s * 2;

		if (wideKeys)
		{
			// Finds the first entry whose frame is past the requested one; j1 ends at the entry
			// before it, or at the last entry.
			for (int i = loopStart; i < endPos; i += s)
			{
				currValue = bytes[i] & 255;
				currValue <<= 8;
				currValue |= bytes[i + 1] & 255;

				if (currValue > frame)
				{
					nextValue = currValue;
					new_j = i;
					break;
				}
				j1 = i;
			}
		}
		else
		{
			for (int i = loopStart; i < endPos; i += s)
			{
				currValue = bytes[i];
				if (currValue > frame)
				{
					nextValue = currValue;
					new_j = i;
					break;
				}
				j1 = i;
			}
		}
		j = j1;

		if (j == -1 && new_j == -1)
			return 0;

		if (j != -1 && new_j == -1)
		{
			if (wideKeys)
				clen = DrawUtil.readShortAt(bytes, j + 2);
			else
				clen = bytes[j + 1];
			interpolated = clen;
			new_j = j;
		}
		else if (j == -1 && new_j != -1)
		{
			if (wideKeys)
				clen = DrawUtil.readShortAt(bytes, new_j + 2);
			else
				clen = bytes[new_j + 1];
			interpolated = clen;
			j = new_j;
		}
		else
		{
			short low;
			short high;
			if (wideKeys)
			{
				currValue = (bytes[j] & 255) << 8 | bytes[j + 1] & 255;
				low = DrawUtil.readShortAt(bytes, j + 2);
				high = DrawUtil.readShortAt(bytes, new_j + 2);
			}
			else
			{
				currValue = bytes[j];
				low = bytes[j + 1];
				high = bytes[new_j + 1];
			}
			// Example: keys (frame 2, value 10) and (frame 6, value 30) at frame 3 plus 25 ms give
			// frame3 175, frame1 100, frame2 300, ratio 375, result (20 * 375 + 10000 + 500) /
			// 1000 = 18.
			int frame1 = currValue * 50;
			int frame2 = nextValue * 50;
			int frame3 = frame * 50 + ms;
			// linear interpolation in thousandths, rounded
			int ratio = (frame3 - frame1) * 1000 / (frame2 - frame1);
			interpolated = ((high - low) * ratio + low * 1000 + 500) / 1000;
		}

		// The earlier bracketing entry, as an entry index, becomes the cache for the next call.
		if (cf > 15)
		{
			int delta = j - layerStart - 1;
			delta /= wideKeys ? 4 : 2;
			bytes[currentLayerDataValue] = (byte)(delta);
		}

		return interpolated;
	}

	/**
	 * Returns null when the file is not loaded or has no animation of that name.
	 */
	public static Animation findAnimation(String fileId, String animId)
	{
		Hashtable anims = (Hashtable)setsByFile.get(fileId);
		Animation toDraw = null;
		if (anims != null)
			toDraw = (Animation)anims.get(animId);
		return toDraw;
	}

	/**
	 * Reads the file only on its first reference; later calls just raise the count.
	 */
	public static void load(String fileId)
	{
		int refs = getRefCount(fileId);
		boolean firstLoad = refs == 0;
		refs++;
		if (firstLoad)
		{
			// stringTable lists the files in the order of their first load; a type 3 layer's
			// index picks one.
			String[] loaded = new String[stringTable == null ? 1 : stringTable.length + 1];
			if (stringTable != null)
				System.arraycopy(stringTable, 0, loaded, 0, stringTable.length);
			loaded[loaded.length - 1] = fileId;
			stringTable = loaded;

			DataInputStream dis = DrawUtil.openStream(fileId);
			try
			{
				DrawUtil.readLength(dis);

				readFile(dis, fileId);
				// All animations of the file start on their next draw.
				resetFile(fileId, -1);
			}
			catch (Exception ex)
			{
			}
			finally
			{
				if (dis != null){
				try
				{
					dis.close();
					}
				catch
					(IOException e){}
				}
			}

		}
		// The count is stored in a Byte and read back unsigned, so it holds 0 to 255; a 256th load
		// stores 0 again.
		refCounts.put(fileId, new Byte((byte)refs));
	}

	/**
	 * Reads the sheet name and key colour, loading the sheet if needed and retaining it, then an
	 * unsigned animation count and, per animation, its name, frame count, origin layer, key width
	 * flag, data bytes, layer offsets, visibility bits and keyframe table offsets.
	 */
	private static void readFile(DataInputStream dis, String fileId)
		throws IOException
	{
		Hashtable anims = (Hashtable)setsByFile.get(fileId);
		if (anims == null)
			anims = new Hashtable(30);

		int dataCount = 0;
		int maskCount = 0;
		int framesCount = 0;
		int animsCount;

		String sheetName = DrawUtil.readString(dis);
		String keyColor = DrawUtil.readString(dis);
		SpriteSheet sheet;
		if ((sheet = DrawUtil.findSheet(sheetName, keyColor)) == null)
		{
			DrawUtil.loadSheet(sheetName);
			sheet = DrawUtil.findSheet(sheetName, keyColor);
		}
		DrawUtil.retainSheet(sheetName, keyColor);

		if ((animsCount = dis.readByte()) < 0)
			animsCount += 256;

		Animation[] allAnims = new Animation[animsCount];
		for (int i = 0; i < animsCount; ++i)
		{
			allAnims[i] = new Animation();
			allAnims[i].siblings = allAnims;
			Animation currAnim = allAnims[i];
			currAnim.sheet = sheet;

			String name = DrawUtil.readString(dis);
			anims.put(name, currAnim);

			currAnim.frameCount = DrawUtil.readShort(dis);
			// Read as a signed byte, so a stored -1 means no origin layer.
			currAnim.originLayer = dis.readByte();
			currAnim.wideKeys = dis.readByte() != 0;

			dataCount = DrawUtil.readLength(dis);
			currAnim.data = new byte[dataCount];
			{
				// read may return fewer bytes than asked, so it repeats until the array is full.
				for (int readTotal = 0; readTotal != dataCount; )
					readTotal += dis.read(currAnim.data, readTotal, dataCount - readTotal);
			}

			framesCount = DrawUtil.readLength(dis);
			currAnim.dataOffsets = new short[framesCount];
			for (int j = 0; j < framesCount; ++j)
				currAnim.dataOffsets[j] = DrawUtil.readShort(dis);

			maskCount = DrawUtil.readLength(dis);
			currAnim.bitmask = new byte[maskCount];
			{
				for (int readTotal = 0; readTotal != maskCount; )
					readTotal += dis.read(currAnim.bitmask, readTotal, maskCount - readTotal);
			}

			framesCount = DrawUtil.readLength(dis);
			currAnim.keyframes = new short[framesCount];
			for (int j = 0; j < framesCount; ++j)
				currAnim.keyframes[j] = DrawUtil.readShort(dis);
		}

		framesByFile.put(fileId, allAnims);
		setsByFile.put(fileId, anims);
	}

	private static int getRefCount(String fileId)
	{
		int refs = 0;
		Byte b;
		if ( (b = (Byte)refCounts.get(fileId)) != null)
			refs = DrawUtil.toUnsigned(b.byteValue());
		return refs;
	}
}
