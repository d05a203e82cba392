/*
 * Draws a ring of items turning at the bottom of the viewport, with an animated base sprite and
 * two bar sprites beneath it. Callers add items with addItem, and initialize must run before tick
 * or paint, since it sets the slot angle, radius, animations and first positions. Each tick runs
 * update first, which turns a pending key action into a screen switch or a turn start time, then
 * advances any running turn and calls layoutItems to recompute every item's x and y from
 * firstIndex and scrollOffset. paint then draws the items in an order set by the current index,
 * and after each turn it briefly bounces the current item's icon.
 */
package RENTENO;

import javax.microedition.lcdui.Graphics;

import calrarel.CalraRel;

/**
 * Carousel control with a ring of 12 item slots. ACTION_RIGHT turns it one slot via moveNext and
 * ACTION_LEFT via movePrevious, each over 400 ms.
 */
public final class CarouselScreen extends Control
{
    private CircularList items = new CircularList();
    /**
     * Start time of a turn that calls movePrevious, or -1 when none runs; update sets it for
     * ACTION_LEFT.
     */
    private int leftPressTime = -1;
    /**
     * Start time of a turn that calls moveNext, or -1 when none runs; update sets it for
     * ACTION_RIGHT.
     */
    private int rightPressTime = -1;
    /**
     * Time the last turn ended, or -1; paintItem bounces the current item's icon for 250 ms after
     * it and then clears it.
     */
    private int lastMoveTime = -1;
    /**
     * Wait between repeated turns while a key action stays set; at its default of 0, update
     * alternates the wait between none and initialDelay.
     */
    public int turnRepeatDelay = 0;
    private final int itemWidth;
    private int radius;
    private int centerX;
    private int baseY;
    /**
     * Angle between neighbouring slots, in thousandths of MainCanvas.sin's unit; initialize sets
     * it to 30000, and twelve slots of 30 make 360.
     */
    private int slotAngle;
    /**
     * Extra angle added to every slot during a turn: positive while a movePrevious turn runs,
     * negative during a moveNext turn, and 0 between turns.
     */
    private int scrollOffset;
    private int progress;
    private AnimatedSprite driveAnim;
    private AnimatedSprite idleAnim;
    private MainCanvas owner;
    /**
     * True from a turn's first tick until its index move at 200 ms, so that move happens only once
     * per turn.
     */
    private boolean moving;
    /**
     * True between turns; the first tick of a turn clears it after swapping images and restarting
     * the timer.
     */
    private boolean ready;
    /**
     * Index that layoutItems builds from. It takes items.index only when a turn finishes, so the
     * index move at 200 ms shifts nothing on screen.
     */
    private int firstIndex;
    private int bottomY;
    
    public CarouselScreen(final MainCanvas owner, final Control parent, final Rect bounds, final byte fontIndex, final int color) {
        super(parent, bounds, fontIndex, color);
        this.itemWidth = MainCanvas.sprites.areas[388].width * 4;
        // initialize recomputes radius and baseY, so these starting values last only until it
        // runs.
        this.radius = 240;
        this.centerX = MainCanvas.screenWidth >> 1;
        this.baseY = MainCanvas.screenHeight >> 1;
        this.moving = false;
        this.ready = true;
        this.owner = owner;
    }
    
    public final void addItem(final CarouselItem carouselItem) {
        this.items.addElement(carouselItem);
    }
    
    public final CarouselItem currentItem() {
        return this.items.getCurrent();
    }
    
    public final void initialize() {
        this.slotAngle = 30000;
        // Divides the total width of twelve cells, each cellWidth plus itemWidth, by 6.28. For
        // example, cells of 50 give 600 × 1000 / 6280 = 95.
        this.radius = (CarouselItem.cellWidth + this.itemWidth) * 12 * 1000 / 6280;
        this.bottomY = Viewport.y + Viewport.height - MainCanvas.sprites.areas[398].height - 3;
        // The 91 matches the front item's drop in layoutItems when MainCanvas.sin returns 1000 at
        // its peak (1400 × 65 / 1000 = 91).
        this.baseY = this.bottomY - ((CarouselItem.cellWidth >> 1) + 91 + 3);
        // Loads images for the current item and for its neighbours at −2, −1 and +1; each turn
        // then loads one more ahead and releases one behind.
        this.items.getCurrent().loadImage();
        this.items.getPreviousTwo().loadImage();
        this.items.getPrevious().loadImage();
        this.items.getNext().loadImage();
        AnimatedSprite.load("/karusel.anm3");
        this.driveAnim = AnimatedSprite.getSprite("/karusel.anm3", "karusel_drive");
        this.idleAnim = AnimatedSprite.getSprite("/karusel.anm3", "karusel_statik");
        this.layoutItems();
    }
    
    public final void tick() {
        this.update();
        if (this.rightPressTime != -1) {
            // First tick of the turn: load the item about to come into view, release the one on
            // the far side, and time the turn from this tick.
            if (this.ready) {
                this.items.getPreviousTwo().loadImage();
                this.items.getNextTwo().releaseImage();
                this.moving = true;
                this.rightPressTime = MainCanvas.time;
                this.ready = false;
            }
            this.progress = DrawUtil.ease(0L, 1000L, 400L, MainCanvas.time - this.rightPressTime, 20L);
            // A progress of 1000 moves the offset by 30000, one full slot; a progress of 500 gives
            // 15000.
            this.scrollOffset = this.progress * this.slotAngle / 1000;
            // The index moves once, halfway through the turn. firstIndex still holds the old
            // value, so the layout stays the same until the turn ends.
            if (this.moving && MainCanvas.time - this.rightPressTime > 200) {
                this.items.movePrevious();
                this.moving = false;
            }
            // After 400 ms, firstIndex catches up with the index and the offset drops to 0 in the
            // same tick, so the ring shows no jump; lastMoveTime starts the icon bounce.
            if (MainCanvas.time - this.rightPressTime > 400) {
                this.rightPressTime = -1;
                this.lastMoveTime = MainCanvas.time;
                this.ready = true;
                this.firstIndex = this.items.index;
                this.scrollOffset = 0;
            }
            this.layoutItems();
            // Only one turn advances per tick, and update never starts a second turn while one is
            // running.
            return;
        }
        if (this.leftPressTime != -1) {
            if (this.ready) {
                this.items.getNextTwo().loadImage();
                this.items.getPreviousTwo().releaseImage();
                this.moving = true;
                this.leftPressTime = MainCanvas.time;
                this.ready = false;
            }
            this.progress = DrawUtil.ease(0L, 1000L, 400L, MainCanvas.time - this.leftPressTime, 20L);
            // A negative offset turns the ring the other way; a progress of 500 gives −15000.
            this.scrollOffset = -this.progress * this.slotAngle / 1000;
            if (this.moving && MainCanvas.time - this.leftPressTime > 200) {
                this.items.moveNext();
                this.moving = false;
            }
            if (MainCanvas.time - this.leftPressTime > 400) {
                this.leftPressTime = -1;
                this.lastMoveTime = MainCanvas.time;
                this.ready = true;
                this.firstIndex = this.items.index;
                this.scrollOffset = 0;
            }
            this.layoutItems();
        }
    }
    
    // Places the visible items on an ellipse; items behind the centre are squeezed.
    private void layoutItems() {
        final int cellWidth = CarouselItem.cellWidth;
        final int cellHeight = CarouselItem.cellHeight;
        int slot = 0;
        // Slot 2 holds the item at firstIndex, because both j − 2 and slot − 2 shift by two; that
        // item sits at angle 0 before any scroll.
        for (int j = this.firstIndex; j < this.firstIndex + 12; ++j, ++slot) {
            final int wrapIndex = this.items.wrapIndex(j - 2);
            final int angle = (slot - 2) * this.slotAngle + this.scrollOffset;
            int offsetX = MainCanvas.sin(angle / 1000);
            int offsetY = MainCanvas.sin(angle / 1000 + 90);
            // A second sine of 0 or below means the item is on the far side. Its x is then scaled
            // by 1.3 × cellHeight / cellWidth and its depth by 0.625.
            if (offsetY <= 0) {
                offsetX = offsetX * cellHeight * 1300 / (cellWidth * 1000);
                offsetY = offsetY * 625 / 1000;
            }
            // If the front gives 1000, the item sits 91 pixels below baseY; a far item at −1000
            // gives −625, then −875, then −56, so it sits 56 pixels above baseY.
            final int depth = offsetY * 1400 / 1000;
            this.items.getAt(wrapIndex).x = this.centerX + offsetX * this.radius / 1000;
            this.items.getAt(wrapIndex).y = this.baseY + depth * 65 / 1000;
        }
    }
    
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
        // The base animation is skipped when baseY + 9 is at or above the viewport top. Otherwise
        // the turning animation plays while any action is set, and the idle animation plays when
        // none is.
        if (this.baseY + 19 - 10 > Viewport.y) {
            if (this.action != ACTION_IDLE) {
                AnimatedSprite.draw(graphics, this.driveAnim, this.centerX, this.baseY + 19, MainCanvas.time, -1L, true, false);
            }
            else {
                AnimatedSprite.draw(graphics, this.idleAnim, this.centerX, this.baseY + 19, MainCanvas.time, -1L, false, false);
            }
        }
        // ACTION_LEFT drops the left bar sprite by 2 pixels and ACTION_RIGHT drops the right one
        // by 1, marking the pressed side.
        if (this.action == ACTION_LEFT) {
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 398, Viewport.x, this.bottomY + 2);
            // The right bar, sprite 397, is placed sprite 398's width in from the viewport's right
            // edge.
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 397, Viewport.x + Viewport.width - MainCanvas.sprites.areas[398].width, this.bottomY);
        }
        else if (this.action == ACTION_RIGHT) {
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 398, Viewport.x, this.bottomY);
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 397, Viewport.x + Viewport.width - MainCanvas.sprites.areas[398].width, this.bottomY + 1);
        }
        else {
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 398, Viewport.x, this.bottomY);
            DrawUtil.drawSprite(graphics, MainCanvas.sprites, 397, Viewport.x + Viewport.width - MainCanvas.sprites.areas[398].width, this.bottomY);
        }
        // Each pass paints the pair i away from the slot six past the current index, then the pair
        // i away from the current index, for i from 0 to 3. Sums such as wrapIndex + i can fall
        // outside the list; paintItem wraps them.
        for (int wrapIndex = this.items.wrapIndex(this.items.index + 6), i = 0; i <= 3; ++i) {
            this.paintItem(wrapIndex + i, graphics);
            if (i != 0) {
                this.paintItem(wrapIndex - i, graphics);
            }
            this.paintItem(this.items.index + i, graphics);
            if (i != 0) {
                this.paintItem(this.items.index - i, graphics);
            }
        }
    }
    
    /**
     * Draws one item: a frame chosen by kind, the image centred on x and y, and an icon at the
     * left that straddles the top edge and is picked by the item's list position.
     */
    private void paintItem(final int index, final Graphics graphics) {
        final int wrapIndex = this.items.wrapIndex(index);
        final CarouselItem item = this.items.getAt(wrapIndex);
        if (item.kind == 0) {
            // Kind 0 frames are sprite 388's width wider than the item; kinds other than 0 and 1
            // get no frame and no icon.
            DrawUtil.drawFrame(graphics, item.x - item.width / 2, item.y - item.height / 2, item.width + MainCanvas.sprites.areas[388].width, 400, 387, 388, Viewport.x, Viewport.y, Viewport.width, Viewport.height);
        }
        else if (item.kind == 1) {
            DrawUtil.drawFrame(graphics, item.x - item.width / 2, item.y - item.height / 2, item.width, 362, 391, 391, Viewport.x, Viewport.y, Viewport.width, Viewport.height);
        }
        graphics.setClip(Viewport.x, Viewport.y, Viewport.width, Viewport.height);
        // item.x and item.y are the item's centre.
        graphics.drawImage(item.image, item.x, item.y, Graphics.HCENTER | Graphics.VCENTER);
        int bounce = 0;
        if (item.kind == 0) {
            int lift = 0;
            // Icons repeat along the list; with a 4-entry PRIMARY_ICONS, item 6 takes entry 2.
            final int iconIndex = wrapIndex % ImageIds.PRIMARY_ICONS.length;
            // Only the current item bounces. bounce follows ease for the first 125 ms, then 1000
            // minus ease until 250 ms, when painting clears lastMoveTime.
            if (this.lastMoveTime != -1 && wrapIndex == this.items.index) {
                if (MainCanvas.time - this.lastMoveTime > 125) {
                    bounce = 1000 - DrawUtil.ease(0L, 1000L, 250L, MainCanvas.time - this.lastMoveTime, 20L);
                }
                else {
                    bounce = DrawUtil.ease(0L, 1000L, 250L, MainCanvas.time - this.lastMoveTime, 20L);
                }
                if (MainCanvas.time - this.lastMoveTime > 250) {
                    this.lastMoveTime = -1;
                }
                // A bounce of 1000 would lift the icon by a third of its height; 600 on a 30-pixel
                // icon gives 600 × 30 / 3000 = 6 pixels.
                lift = bounce * MainCanvas.sprites.areas[ImageIds.PRIMARY_ICONS[iconIndex]].height / 3000;
            }
            DrawUtil.drawSpriteClipped(graphics, MainCanvas.sprites, ImageIds.PRIMARY_ICONS[iconIndex], item.x - item.width / 2, item.y - item.height / 2 - MainCanvas.sprites.areas[ImageIds.PRIMARY_ICONS[iconIndex]].height / 2 - lift + 3, Viewport.x, Viewport.y, Viewport.width, Viewport.height);
        }
        else if (item.kind == 1) {
            final int iconIndex = wrapIndex % ImageIds.SECONDARY_ICONS.length;
            DrawUtil.drawSpriteClipped(graphics, MainCanvas.sprites, ImageIds.SECONDARY_ICONS[iconIndex], item.x - item.width / 2, item.y - item.height / 2 - MainCanvas.sprites.areas[ImageIds.SECONDARY_ICONS[iconIndex]].height / 2 + 3, Viewport.x, Viewport.y, Viewport.width, Viewport.height);
        }
    }
    
    static {
        CalraRel.classLoaded("RENTENO.bq");
    }
    
    /**
     * Key input is dropped while a turn runs, so the action cannot change mid-turn.
     */
    protected final void onKey(final int key, final int action) {
        if (this.rightPressTime == -1 && this.leftPressTime == -1) {
            super.onKey(key, action);
        }
    }
    
    // Handles the pending key action once its delay has passed.
    protected final void update() {
        if (this.action == ACTION_IDLE) {
            return;
        }
        if (MainCanvas.time - this.lastEventTime < this.delay) {
            return;
        }
        // A zero delay passes the check above at once and then becomes initialDelay; any other
        // delay becomes turnRepeatDelay.
        this.delay = ((this.delay == 0) ? this.initialDelay : this.turnRepeatDelay);
        // Up and down do nothing on this screen, though they still reset the delay.
        if (this.action == ACTION_DOWN) {
            return;
        }
        if (this.action == ACTION_UP) {
            return;
        }
        // Confirm and the soft keys clear the action before switching screens, so each acts once.
        if (this.action == ACTION_CONFIRM) {
            this.action = ACTION_IDLE;
            this.owner.showScreen((byte)0);
            return;
        }
        // ACTION_RIGHT and ACTION_LEFT are not cleared, so while either stays set, later ticks
        // start another rotation once the current one ends.
        if (this.action == ACTION_RIGHT) {
            if (this.leftPressTime == -1 && this.rightPressTime == -1) {
                this.leftPressTime = MainCanvas.time;
            }
        }
        else if (this.action == ACTION_LEFT) {
            if (this.rightPressTime == -1 && this.leftPressTime == -1) {
                this.rightPressTime = MainCanvas.time;
            }
        }
        else if (this.action == ACTION_SOFT_LEFT) {
            this.action = ACTION_IDLE;
            this.owner.showScreen((byte)0);
        }
        else if (this.action == ACTION_SOFT_RIGHT) {
            this.action = ACTION_IDLE;
            this.owner.showScreen((byte)2);
        }
    }
    
    public static void staticClinitSuperClone() {
        CalraRel.classLoaded("RENTENO.bq");
    }
    
    public static void staticSuperCleaningRoutine() {
    }
}
