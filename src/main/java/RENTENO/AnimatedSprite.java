package RENTENO;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calrarel.CalraRel;

/**
 * Sprite animation built from parts stored as byte records in data, each found through
 * partOffsets. Time is split into frames of 50 time units, and each part's x and y follow a
 * keyframe track.
 */
public final class AnimatedSprite
{
	// part types stored in the first byte of each part
	private static final byte ST_SPRITE = 1;
	private static final byte ST_TEXT = 3;
	private static final byte ST_BORROWED = 5;

	/**
	 * -1 means there is no root part. Otherwise every part is shifted so that the root part stays
	 * at the draw position.
	 */
	private short rootPart = -1;
	
	public short frameCount;
	
	private short   []partOffsets;
	private byte    []data;
	private short   []deltas;
	private byte    []frameMasks;
	private boolean wideKeys;
	private SpriteSheet sheet;
	private int startTime;
	private AnimatedSprite[] siblings;
	
	private static Hashtable spriteTables;
	private static Hashtable spritesByFile;
	private static Hashtable loadCounts;
	private static String []names;	
	private static Image highlight;

	static
	{
		CalraRel.classLoaded("RENTENO.bi");
		spriteTables = new Hashtable(10);
		spritesByFile = new Hashtable(10);
		loadCounts = new Hashtable(10);
	}

	/**
	 * Sets startTime to -1 so that the next draw takes its own time as the start.
	 */
	public static void reset(AnimatedSprite s)
	{
		resetAt(s, -1);
	}

	/**
	 * Clears bytes 3 and 4 of every part. These hold the cached key index that interpolate uses
	 * for the x and y tracks, so the next lookup scans from the first key.
	 */
	private static void resetAt(AnimatedSprite s, long startTime)
	{
		int len = s.partOffsets.length;

		for (int i=0; i < len; i++)
		{
			int partOfs = s.partOffsets[i];

			s.data[partOfs+3] = 0;
			s.data[partOfs+4] = 0;

			s.startTime = (int)startTime;
			
		}
	}

	/**
	 * The file must already be loaded, because its sprite list is used without a null check.
	 */
	private static void resetAll(String filename, long startTime)
	{
		AnimatedSprite []list = (AnimatedSprite[]) spritesByFile.get(filename);

		for (int i=0; i < list.length; i++)
			resetAt(list[i], startTime);
	}

	/**
	 * Draws with the whole screen as the clip. Returns true once a non-looping animation has run
	 * past its last frame.
	 */
	public static boolean draw(Graphics g, AnimatedSprite s, int x, int y, long time, long resetTime, boolean restartAtEnd, boolean hasCurFrame)
	{
		return drawClipped (g, s, x, y, time, resetTime, restartAtEnd, hasCurFrame, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
	}

	public static boolean drawClipped(Graphics g, AnimatedSprite s, int x, int y, long time, long resetTime, boolean restartAtEnd, boolean hasCurFrame, int clipX, int clipY, int clipWidth, int clipHeight)
	{
		int startTime;
		
		boolean ended = false;

		// A non-negative resetTime replaces the stored start time for this call only.
		startTime = (resetTime < 0) ? s.startTime : (int) resetTime;
		// The first draw after a reset latches the current time as the start.
		if (s.startTime < 0)
		{
			s.startTime = (int)time;
			if (resetTime < 0)
				startTime = s.startTime;
		}

		// Example: elapsed 1234 gives frame 24 with 34 units into it.
		int elapsed = (int)time - startTime;
		int elapsedInFrames = elapsed / 50;
		int frameFrac = elapsed % 50;

		int endFrames = s.frameCount;
		int endFrameSpan = s.frameCount;
		
		// Frames run from 0 to frameCount inclusive. Example: frameCount 10 with looping at
		// elapsed 600 gives 12 % 11 = frame 1. Elapsed exactly 500 has not ended yet.
		if (elapsed > endFrames*50)
			if (restartAtEnd)
				elapsedInFrames %= (endFrameSpan+1);
			else
			{
				elapsedInFrames = endFrameSpan;
				ended = true;
			}
		int rootX = 0;
		int rootY = 0;

		if (s.rootPart >= 0)
		{
			int rootPartOffset = s.partOffsets[s.rootPart];

			int rootDX = 0, rootDY = 0;
			// deltas holds two entries per part: the data offsets of its x track and its y track.
			rootDX = s.deltas[s.rootPart*2];
			rootDY = s.deltas[s.rootPart*2+1];

			rootX = interpolate(s.data, rootPartOffset+3, rootDX, elapsedInFrames, frameFrac, s.wideKeys);
			rootY = interpolate(s.data, rootPartOffset+4, rootDY, elapsedInFrames, frameFrac, s.wideKeys);
		}

		// The highlight is drawn before the parts so that it sits behind them.
		if (hasCurFrame)
			if (highlight != null)
				g.drawImage(highlight, x - rootX, y - rootY, Graphics.TOP | Graphics.LEFT);

		x -= rootX;
		y -= rootY;

		int len = s.partOffsets.length;

		int partOffset = 0;
		int partY = 0;

		byte []partFrameMasks = null;
		short []partDeltas = null;
		short []partOffsets = null;

		byte []partData = null;
		boolean partWideKeys = false;
		
		AnimatedSprite sibling = null;
		int partIndex = 0;

		for (int i=0; i < len; i++)
		{
			int frameCount = s.frameCount;
			byte partType = s.data[s.partOffsets[i]];
			switch (partType)
			{
				case ST_SPRITE:
				case ST_TEXT:
					sibling = null;
					partOffset = s.partOffsets[i];
					partData = s.data;
					partDeltas = s.deltas;
					partFrameMasks = s.frameMasks;
					partIndex = i;
					partWideKeys = s.wideKeys;
					break;
					
				// This part reuses a part of another sprite from the same file. The byte at
				// data[deltas[i*2]] selects the sprite in siblings, and data[deltas[i*2+1]] selects
				// the part index. The tracks, masks and frame count all come from that sprite.
				case ST_BORROWED:
					int delta = i*2;
					int siblingOfs = s.deltas[delta++];
					partIndex = s.data[s.deltas[delta]];

					int siblingIndex = s.data[siblingOfs];
					sibling = s.siblings[siblingIndex];

					partWideKeys = sibling.wideKeys;
					partOffset = sibling.partOffsets[partIndex];
					partData = sibling.data;
					partDeltas = sibling.deltas;
					partFrameMasks = sibling.frameMasks;

					frameCount = sibling.frameCount;
					break;

				// Unknown part types are skipped.
				default:
					continue;
			}

			boolean display;

			// Before frame 0 (a nested sprite whose delay has not passed) and past the governing
			// frame count the part is hidden, so the frame mask is not read outside its row.
			if (elapsedInFrames >= 0 && elapsedInFrames <= frameCount)
				display = isVisible(partFrameMasks, partIndex, frameCount, elapsedInFrames);
			else
				display = false;

			
			if (display)
			{
				int delta = partIndex*2;
				int dx = partDeltas[delta++];
				int dy = partDeltas[delta];
				dx = interpolate(partData, partOffset+3, dx, elapsedInFrames, frameFrac, partWideKeys);
				dx += x;
				dy = interpolate(partData, partOffset+4, dy, elapsedInFrames, frameFrac, partWideKeys);
				dy += y;
				 
				int spriteID = 0;
				
				// Bytes 1 and 2 of a part hold a big-endian sprite id, for example 0x01 0x2C gives
				// 300.
				if (sibling == null)
					spriteID = (partData[partOffset+1] & 0xFF) << 8 | ((partData[partOffset+1+1]&0xFF));
				else
				{
					int curPart = s.partOffsets[i];
					spriteID = (s.data[curPart+1] & 0xFF) << 8 | (s.data[curPart+1+1]&0xFF);
				}

				switch (partType)
				{
					case ST_TEXT:
						// Bytes 5 and 6 hold the delay in frames, scaled to time. Example: 20
						// frames gives 1000.
						int delay = ((partData[partOffset+5 ] & 0xFF) << 8 |
						((partData[partOffset+5+1  ] & 0xFF))) * 50;
						// skip the first length-prefixed string to reach the sprite name
						int nameOfs = partOffset+7;
						// String lengths are single bytes that sit before their text.
						nameOfs += partData[nameOfs] + 1;
						drawNamed(
							g, 
							names[spriteID], 
							new String(partData, nameOfs+1, partData[nameOfs]),
							dx, dy, (elapsedInFrames*50)+ frameFrac, delay, 
							true, false);
						break;

					case ST_SPRITE:
					case ST_BORROWED:
						DrawUtil.drawSpriteClipped(g, (sibling == null) ? s.sheet : sibling.sheet, spriteID, dx, dy, clipX, clipY, clipWidth, clipHeight);
						break;
				}

			}
		}

		return ended;
	}


	/**
	 * Each part has a mask row of ((maxFrames+1)>>3)+1 bytes, read most significant bit first.
	 * Example: maxFrames 20 gives 3 bytes per row, and for part 2 at frame 10 the code reads byte
	 * 7 with mask 32.
	 */
	private static boolean isVisible(byte []mask, int part, int maxFrames, int frames)
	{
		int frameMaskLen = ((maxFrames+1)>>3)+1;
		int startFrame = frameMaskLen*part;
	
		int b = mask[startFrame+(frames>>3)];
		int vMask = frames%8;
		switch (vMask)
		{
			case 0: vMask = 128; break;
			case 1: vMask = 64; break;
			case 2: vMask = 32; break;
			case 3: vMask = 16; break;
			case 4: vMask = 8; break;
			case 5: vMask = 4; break;
			case 6: vMask = 2; break;
			case 7: vMask = 1; break;
		}
		return ((b & vMask) != 0);
	}

	/**
	 * The track at data[ofs] has a key count followed by keys. Without wideKeys each key is 2
	 * signed bytes (frame, value). With wideKeys each key is 4 bytes (16-bit frame, 16-bit value).
	 * Keys must be in ascending frame order. data[offset] caches the key index for tracks with more
	 * than 15 keys.
	 */
	private static int interpolate(byte[] data, int offset, int ofs, int frameOffs, int frameSubOffs, boolean wideKeys)
	{
		int result = 0;

		int increment = wideKeys ? 2 : 1;

		int diffLT = 0;
		int diffGE = 0;

		int frameCount = data[ofs];
		ofs+=1;
		int keysStart = ofs;

		int curFrame = frameOffs;

		// Example: 5 keys end 10 bytes after ofs, or 20 bytes with wideKeys.
		int endOffset = ofs + ((frameCount*2)*(wideKeys ? 2 : 1));
		int startOfs = ofs;

		// Starts from the cached key when that key is not past the current frame. This skips
		// rescanning during forward play. After time moves back, the scan starts from key 0.
		if (frameCount > 15)
		{
			int index = data[offset];
			int newOfs = ofs + (index*2)*(wideKeys ? 2 : 1);

			int checkValue;
			if (wideKeys)
				checkValue = (data[newOfs] & 0xFF) << 8 | (data[newOfs+1]&0xFF);
			else
				checkValue = data[newOfs];
			
			if (checkValue <= curFrame)
				startOfs = newOfs;
		}

		int frameLT = -1;
		int frameGE = -1;

		int b=startOfs;
		int offsIncrement = 2*increment;
		
		if (wideKeys)
		{
			for ( ; b < endOffset; b+=offsIncrement)
			{
				int f = (data[b] & 0xFF) << 8 | (data[b+1] & 0xFF);

				if (f > curFrame)
				{
					frameGE = b;
					diffGE = f;
					break;
				}
				
				frameLT = b;
				diffLT = f;
			}
		}
		else
		{
			for (; b < endOffset; b+=offsIncrement)
			{
				int f = data[b];
				
				if (f > curFrame)
				{
					frameGE = b;
					diffGE = f;
					break;
				}
				frameLT = b;
			}
		}
		
		// An empty track yields 0.
		if (frameLT == -1 && frameGE == -1)
			return 0;

		if (frameLT != -1 && frameGE == -1)
		{
			// Past the last key, the last key's value is held.
			ofs = frameLT;
			if (wideKeys)
				result = DrawUtil.readShortAt(data, ofs+2);
			else
				result = data[ofs+1];
		}
		else if (frameLT == -1 && frameGE != -1)
		{
			// Before the first key, the first key's value is used.
			ofs = frameGE;
			if (wideKeys)
				result = DrawUtil.readShortAt(data, ofs+2);
			else
				result = data[ofs+1];
		}
		else
		{
			
			int valueBefore, valueAfter;
			if (wideKeys)
			{
				valueBefore = DrawUtil.readShortAt(data, frameLT+2);
				valueAfter = DrawUtil.readShortAt(data, frameGE+2);
			}
			else
			{
				// The 2-byte scan does not record this key's frame, so it is read here.
				diffLT = data[frameLT];
				valueBefore = data[frameLT+1];
				valueAfter = data[frameGE+1];
			}


			// Linear interpolation in thousandths, rounded. The divisor is always positive because
			// the earlier key is at or before the current frame and the later key is after it.
			// Example: keys (2,10) and (6,30) at frame 3 plus 25 units give 375/1000 of the span,
			// so 17.5 rounds to 18.
			int keyframeDiffLT = diffLT*50;
			int keyframeDiffGE = diffGE*50;
			int keyframeDTotal = frameOffs*50+frameSubOffs;
			int startDelta = keyframeDTotal - keyframeDiffLT;

			int fracFactor = 1000;
			int offsInTime = (startDelta*fracFactor) / (keyframeDiffGE - keyframeDiffLT);
			int valueSpan = valueAfter - valueBefore;
			int scaled = (valueSpan * offsInTime) + (valueBefore*fracFactor);
			result = (scaled+(fracFactor/2)) / fracFactor ;
			ofs = frameLT;
		}

		if (frameCount > 15)
		{
			// remember the key position so the next lookup can start there
			int startOffs = ofs - keysStart;
			if (wideKeys)
				startOffs /= 4;
			else
				startOffs /= 2;
			data[offset] = (byte)startOffs;
		}

		return result;
	}
	
	/**
	 * The file must already be loaded, because its table is used without a null check.
	 */
	private static boolean drawNamed (Graphics g, String filename, String spriteName, int x, int y, long time, long resetTime, boolean restartAtEnd, boolean hasCurFrame)
	{
		Hashtable spriteTable = (Hashtable) spriteTables.get(filename);

		AnimatedSprite s = (AnimatedSprite) spriteTable.get(spriteName);
		return draw(g, s, x, y, time, resetTime, restartAtEnd, hasCurFrame);
	}

	/**
	 * Returns null when the file is not loaded or the name is absent.
	 */
	public static AnimatedSprite getSprite(String filename, String spriteName)
	{
		AnimatedSprite ret = null;
		
		Hashtable spriteTable = (Hashtable) spriteTables.get(filename);

		if (spriteTable != null)
			ret = (AnimatedSprite) spriteTable.get(spriteName);

		return ret;
	}

	/**
	 * Loads are counted per file, and only the first one reads the file. An exception during
	 * reading is ignored and the count still goes up, so later loads do not retry.
	 */
	public static void load(String filename)
	{
		int count = getLoadCount(filename);
		count ++;

		// only the first load reads the file
		if (count == 1)
		{
			// names lists the files in the order of their first load; a text part's id indexes it.
			String []loaded = new String[(names == null) ? 1 : names.length+1];
			if (names != null)
				System.arraycopy(names, 0, loaded, 0, names.length);
			loaded[loaded.length-1] = filename;
			names = loaded;

			DataInputStream dis = DrawUtil.openStream(filename);

			try
			{
				// The leading length is read and discarded.
				DrawUtil.readLength(dis);

				readSprites(dis, filename);
				resetAll(filename, -1);
			}
			catch (Exception ex)
			{
			}
			finally
			{
				if (dis != null)
					try { dis.close(); }
					catch (IOException e) {}
			}
		}
		loadCounts.put(filename, new Byte((byte) count));
	}

	/**
	 * The file holds the sheet name, key color and an unsigned sprite count. Each sprite then has
	 * its id, frame count, root part, key width flag, data bytes, part offsets, frame masks and
	 * deltas.
	 */
	private static void readSprites(DataInputStream dis, String filename) throws IOException
	{
		Hashtable spriteTable  = (Hashtable) spriteTables.get(filename);

		if (spriteTable == null)
			spriteTable = new Hashtable(30);

		String sheetName = DrawUtil.readString(dis);
		String keyColor = DrawUtil.readString(dis);

		SpriteSheet sheet = null;
		if ((sheet = DrawUtil.findSheet(sheetName, keyColor)) == null)
		{
			DrawUtil.loadSheet(sheetName);
			sheet = DrawUtil.findSheet(sheetName, keyColor);
		}
		// The sheet is retained whether it was found or freshly loaded.
		DrawUtil.retainSheet(sheetName, keyColor);
		
		int len = dis.readByte();

		// Maps the signed byte to 0..255.
		if (len < 0)
			len = 256 + len;

		AnimatedSprite []siblings = new AnimatedSprite[len];

		for (int i=0; i < len; i++)
		{
			siblings[i] = new AnimatedSprite();
			AnimatedSprite s = siblings[i];

			// All sprites of a file share one siblings array, so a borrowed part can refer to any of
			// them by index.
			s.siblings = siblings;
			s.sheet = sheet;

			String animID = DrawUtil.readString(dis);
			// A duplicate id replaces the earlier entry in the table, but both sprites stay in
			// siblings.
			spriteTable.put(animID, s);

			s.frameCount = DrawUtil.readShort(dis);

			// The byte is read as signed, so -1 means there is no root part.
			short rootPart = dis.readByte();
			s.rootPart = rootPart;
			
			byte wideKeys = dis.readByte();
			s.wideKeys = (wideKeys != 0);
			int dataLen = DrawUtil.readLength(dis);
			s.data = new byte[dataLen];
			
			// read may return fewer bytes than requested, so it loops until the buffer is full.
			for (int offs=0; offs != dataLen; )
				offs += dis.read(s.data, offs, dataLen-offs);
			
			int partOffsets = DrawUtil.readLength(dis);
			s.partOffsets = new short[partOffsets];
			for (int y=0; y < partOffsets; y++)
			{
				s.partOffsets[y] = DrawUtil.readShort(dis);
			}

			int frameMasksLen = DrawUtil.readLength(dis);
			s.frameMasks = new byte[frameMasksLen];
			for (int offs=0; offs != frameMasksLen; )
				offs += dis.read(s.frameMasks, offs, frameMasksLen-offs);
			
			int animPartOffLen = DrawUtil.readLength(dis);
			s.deltas = new short[animPartOffLen];
			for (int y=0; y < animPartOffLen; y++)
			{
				s.deltas[y] = DrawUtil.readShort(dis);
			}
		}
		spritesByFile.put(filename, siblings);
		spriteTables.put(filename, spriteTable);
	}

	private static int getLoadCount(String filename)
	{
		int count = 0;
		Byte b = (Byte) loadCounts.get(filename);
		if (b != null)
			count = DrawUtil.toUnsigned(b.byteValue());
		return count;
	}


	/**
	 * Repeats the static initializer, which drops every loaded table and load count.
	 */
	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("RENTENO.bi");
	
		spriteTables = new Hashtable(10);
	
		spritesByFile = new Hashtable(10);
	
		loadCounts = new Hashtable(10);
	
	
	}

	public static void staticSuperCleaningRoutine() {
		spriteTables = null;
		spritesByFile = null;
		loadCounts = null;
		names = null;
		highlight = null;
	
	}
}
