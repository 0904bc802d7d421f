/*
 * Renders a habitat building with up to two animal billboards over the building's own billboards,
 * steps each through texture frames on a timer, and keeps the feed status icon, selection halo and
 * watering particles in step with the cell. selfRefresh drives the work: on devices not flagged
 * high-end it runs only while an animation is active or after the clock has moved more than one
 * unit. It then has updateAnimalAnimation pick the single-animal or two-billboard path from the
 * cell's animal count. Both paths ask animationFrameId for each billboard's frame, which advances
 * and restarts the per-billboard state in currentFrameIdArray and animationStartTimeArray. Frames
 * past 0 appear only once preloadAnimationTextures has set preloadDone.
 */
package com.belratix.animal.view;

import com.belratix.app.controllers.GameController;
import com.belratix.app.controllers.InputHandling.Cursor;
import com.belratix.app.controllers.helpers.TutorialParser;
import com.belratix.app.model.Board;
import com.belratix.app.model.Cell;
import com.belratix.app.model.GameContext;
import com.belratix.base.StormHashMap;
import com.belratix.base.activity.CallCenter;
import com.belratix.dolphin.AppBase;
import com.belratix.dolphin.drive.BillboardPrimitive;
import com.belratix.dolphin.drive.DriveModel;
import com.belratix.dolphin.drive.TextureManager;
import com.belratix.dolphin.drive.geometry.Vertex;
import com.belratix.dolphin.view.BuildingDriveStar;
import com.belratix.dolphin.view.FarmBillboardPrimitive;

import java.util.Iterator;
import java.util.List;

public class HabitatDriveStar extends BuildingDriveStar {

    /**
     * True once the feed icon's texture, size and offset have been applied, so checkCanFeed styles
     * the status billboard only on the change from not feedable to feedable.
     */
    protected boolean canFeed;
    /**
     * Time before which every billboard stays on frame 0 and water effects are held back; the
     * constructor sets it to now plus 5 plus a random share of the board's attraction count.
     */
    protected double animationStartTime;
    /**
     * Pause taken from the item; animationFrameId measures progress as now minus (start time plus
     * this wait), so a cycle's frames begin this long after its start time.
     */
    protected double animationWaitTime;
    /**
     * Animal count seen at the last update; when the cell reports a different count, textures are
     * forced to refresh and animation is switched on.
     */
    protected int numberOfAnimals;
    
    private static final int HABITAT_ARRAY_LENGTH = 2;
    /**
     * Index 0 tracks the first billboard and index 1 the second; each holds the frame last shown,
     * and animationFrameId resumes counting from it rather than from 0.
     */
    protected int currentFrameIdArray[] = new int[HABITAT_ARRAY_LENGTH];
    /**
     * Start time of each billboard's current cycle; after a cycle ends it is set into the future,
     * which makes the random pause between cycles.
     */
    protected double animationStartTimeArray[] = new double[HABITAT_ARRAY_LENGTH];
    private FarmBillboardPrimitive firstAnimalBB;
    private FarmBillboardPrimitive secondAnimalBB;

    /**
     * Tracks whether the watering particle is already running, so updateWaterState starts it only
     * once while the cell stays watered.
     */
    private boolean showWater = false;
    /**
     * Value of gc.now() at the last full refresh; selfRefresh compares against it to throttle
     * updates.
     */
    private int lastCallTime = 0;
    /**
     * When false on a device not flagged high-end, updateAnimalAnimation returns early and
     * selfRefresh falls back to its time-based throttle.
     */
    private boolean runAnimalAnimation = false;
    /**
     * Otherwise it holds the first billboard's latest frame; any value of 0 or more makes
     * selfRefresh switch runAnimalAnimation back on, and a return to -1 marks the end of a cycle.
     */
    private int doneAnimatingFrame = -1; // initially there is no animation playing
    /**
     * Set by the queued preload task; until then every update path pins the frame to 0.
     */
    private boolean preloadDone = false;
    /**
     * Set before the task is queued, so repeated calls in the meantime do not queue it again.
     */
    private boolean preloadStarted = false;

    public HabitatDriveStar(DriveModel aDriveModel) {
        super(aDriveModel);

        GameContext gc = GameContext.instance();
        // Staggers each billboard's first cycle: the int cast floors the random part, so with
        // randomAnimationInterval 10 the offset added to now is a whole number from 1 to 10.
        for (int i=0;i<HABITAT_ARRAY_LENGTH;++i) {
            animationStartTimeArray[i] = gc.nowAsDouble();
            animationStartTimeArray[i] += (int)(Math.random()*gc.appConstants.randomAnimationInterval) + 1;
            currentFrameIdArray[i] = 0;
        }
        animationWaitTime = cell().getItem().animationWaitTime();
        // Example: with 4 attractions the shared start falls anywhere from now plus 5 to now plus
        // 9.
        animationStartTime = GameContext.instance().nowAsDouble() + 5 + Math.random()*Board.currentBoard().numberOfAttractions();
        this.setRefreshFrequency( 15 );
        preloadDone = false;
    }

    /**
     * Animal billboards are created lazily, so each is released and deallocated only if it was
     * ever built, before super.dealloc() runs.
     */
    public void dealloc() {
        if (firstAnimalBB != null) {
            firstAnimalBB.ownerRelease();
            firstAnimalBB.dealloc();
        }
        if (secondAnimalBB != null) {
            secondAnimalBB.ownerRelease();
            secondAnimalBB.dealloc();
        }
        super.dealloc();
    }

    /**
     * Queued with AppBase.runOnGLThread, the task passes every adult and baby animation texture's
     * key to TextureManager.use, then sets preloadDone and adds this cell's itemId to the game
     * activity's preloadedTextures. If anything in the task throws, the exception is swallowed and
     * preloadDone stays false, so the update methods keep showing frame 0.
     */
    private void preloadAnimationTextures() {
        this.preloadStarted = true;

        AppBase.runOnGLThread(new Runnable() {
            public void run() {
                try {
                    List animalAnimationTextures = cell().getItem().itemView.getArray("animalAnimationTextures");
                    List babyAnimalAnimationTextures = cell().getItem().itemView.getArray("babyAnimalAnimationTextures");

                    for (Iterator i = animalAnimationTextures.iterator(); i.hasNext();) {
                        String texFile = (String)i.next();
                        int textureId = TextureManager.instance.texKeyForTexFile(texFile);
                        TextureManager.instance.use(textureId);
                    }

                    for (Iterator i = babyAnimalAnimationTextures.iterator(); i.hasNext();) {
                        String texFile = (String)i.next();
                        int textureId = TextureManager.instance.texKeyForTexFile(texFile);
                        TextureManager.instance.use(textureId);
                    }

                    preloadDone = true;
                    
                    CallCenter.getGameActivity().preloadedTextures.add(cell().itemId);
                } catch (Exception e) {
                    
                }
            }
        });
    }
    
    /**
     * Each billboard at rest on frame 0 gets its start time moved back by animationWaitTime, so
     * its time into the cycle is 0 now and frames start advancing on the next update; calling
     * animationFrameId(i) here can itself advance or reset that billboard's state. Setting
     * doneAnimatingFrame to 0 makes selfRefresh turn runAnimalAnimation on; without preloaded
     * textures it only starts the preload and leaves doneAnimatingFrame as it was.
     */
    public void animateNow() {
        for (int i=0;i<HABITAT_ARRAY_LENGTH;++i) {
            if (animationFrameId(i) == 0) {
                animationStartTimeArray[i] = GameContext.instance().nowAsDouble()-animationWaitTime;
                currentFrameIdArray[i] = 0;
            }
        }
        
        if (preloadDone) {
            this.doneAnimatingFrame = 0;
        } else if (!preloadStarted) {
            preloadAnimationTextures();
        }
    }

    /**
     * Built on first use; the starting texture is frame 0 of the adult list when fewer than 3
     * animals live here and of the baby list otherwise, matching the choice updateMultiAnimalsBBs
     * makes for billboard 0.
     */
    private FarmBillboardPrimitive firstAnimalBB() {
        if (firstAnimalBB == null) {
            firstAnimalBB = new FarmBillboardPrimitive(this);
            firstAnimalBB.priority=4;
            firstAnimalBB.setLayer(100);
            
            List values;
            if (numberOfAnimals < 3) {
                values = cell().getItem().itemView.getArray("animalAnimationTextures");
            } else {
                values = cell().getItem().itemView.getArray("babyAnimalAnimationTextures");
            }
            
            firstAnimalBB.setTextureFile((String)values.get(0));
        }
        return firstAnimalBB;
    }
    /**
     * Like the first billboard, but it switches to the baby list only at 4 or more animals, so
     * with 3 animals the second billboard starts as an adult.
     */
    private FarmBillboardPrimitive secondAnimalBB() {
        if (secondAnimalBB == null) {
            secondAnimalBB = new FarmBillboardPrimitive(this);
            secondAnimalBB.priority=5;
            secondAnimalBB.setLayer(100);
            
            List values;
            if (numberOfAnimals < 4) {
                values = cell().getItem().itemView.getArray("animalAnimationTextures");
            } else {
                values = cell().getItem().itemView.getArray("babyAnimalAnimationTextures");
            }
            
            secondAnimalBB.setTextureFile((String)values.get(0));
        }
        return secondAnimalBB;
    }

    /**
     * The status billboard is styled from the shared statusFeed data and the item's status offsets
     * only on the change to feedable, then unhidden on every feedable call. When feeding is not
     * possible it just clears the flag and leaves the billboard alone, and updateStatus decides
     * what it shows.
     */
    public boolean checkCanFeed() {
        if (cell().canFeed()) {
            BillboardPrimitive statusBB = this.statusBillboard();
            if (!this.canFeed) {
                canFeed = true;
                StormHashMap statusFeedView = GameContext.instance().driveStarData.getDictionary("statusFeed");
                String texture = statusFeedView.getString("texture");
                statusBB.width = statusFeedView.getFloat("width");
                statusBB.height = statusFeedView.getFloat("height");

                StormHashMap statusWrp = cell().getItem().itemView.getDictionary("status");
                float offsetX = statusWrp.getFloat("offsetX");
                float offsetZ = statusWrp.getFloat("offsetZ");
                statusBB.setOffset( Vertex.make( offsetX, 0, offsetZ ) );

                statusBB.setTextureFile(texture);

            }
            statusBB.setHidden( false );
        } else {
            canFeed = false;
        }
        return canFeed;
    }

    /**
     * With short-circuit evaluation, checkCanHarvest runs only when feeding is not possible, so a
     * feedable cell keeps the feed icon. When neither applies, the status texture is set to
     * "empty" rather than hidden.
     */
    public void updateStatus()
    {
        if (checkCanFeed() || checkCanHarvest()) {
            statusBillboard().setHidden( !showStatus() );
        } else {
            statusBillboard().setTextureFile( "empty" );
        }

    }

    /**
     * Draws the halo when the cell is selected, carried by the cursor or highlighted by the
     * tutorial. Its view follows the cell's state: the constructable stage view while under
     * construction (the item view when that stage view is null or the empty map), the build-stage
     * view while being added, and the item view otherwise. Without a halo the texture becomes
     * "empty".
     */
    public void updateHaloState()
    {
        Cell myCell = this.cell();
        boolean drawHalo = (GameController.instance().selectedCell == myCell || Cursor.instance().getAttachedCell() == myCell);
        drawHalo = drawHalo || TutorialParser.instance().shouldBeHighlighted(myCell);
        if (drawHalo)
        {
            if (this.cell().isUnderConstruction())
            {
                StormHashMap stageView = this.constructableStageView();
                if ((stageView == null) || StormHashMap.EMPTY_MAP == stageView) {
                    halo().setupWithView(this.itemView(), true);
                } else {
                    halo().setupWithView(stageView, true);
                }
            }
            else if (this.cell().isBeingAdded())
            {
                halo().setupWithView(this.buildStageView(), true);
            }
            else
            {
                halo().setupWithView(this.itemView(), true);
            }
            halo().setTextureFile(this.haloTexture());
        }
        else
        {
            halo().setTextureFile("empty");
        }
    }

    /**
     * Empty override, so the superclass's color update does not run for this view.
     */
    public void updateColor()
    {
    }

    /**
     * Starts the "tour" entry of eventParticles once when the cell is watered and showWater()
     * allows it; otherwise it clears the flag and calls showParticle(null, 0, 0) on every call.
     */
    public void updateWaterState()
    {
        if (GameContext.instance().nowAsDouble() < animationStartTime) {
            return; // don't show water till the animation starts
        }
        
        if (cell().isWatered() && showWater()) {
            if ( !showWater ) {
                showWater = true;
                StormHashMap effectsData = GameContext.instance().driveStarData.getDictionary("eventParticles");
                if (effectsData != null) {
                    this.showParticle( effectsData.getString("tour"), -1, 3);
                }
            }
        } else {
            this.showWater = false;
            showParticle( null, 0, 0);
        }
    }
    
    public boolean isInAnimation() {
        return false;
    }
    
    /**
     * Always true, so every finished cycle in animationFrameId is followed by a random pause.
     */
    private boolean shouldHaveRandomDelay() {
        return true;
    }

    /**
     * Returns a billboard's frame for the current time and advances its stored state.
     * animationTimings holds cumulative end times per frame plus one trailing entry, so the frame
     * count is one less than the list size. With null timings, fewer than 2 frames or an animalId
     * outside 0..1 it returns 0 and changes nothing. Counting resumes from the stored index, so a
     * frame never goes back within a cycle.
     */
    private int animationFrameId(int animalId) {
        GameContext gc = GameContext.instance();
        int frameId = 0;
        List<Number> myAnimationTimings = (List) cell().getItem().animationTimings;
        if (myAnimationTimings != null) {
            int myAnimationLength = myAnimationTimings.size()-1;  // discount for the wait time
            if ((myAnimationLength < HABITAT_ARRAY_LENGTH) || (animalId >= HABITAT_ARRAY_LENGTH)) {
                return frameId;
            }
            // Example: timings [0.2, 0.4, 0.6, 1.0], wait 1, start 100 and now 101.5 give 0.5 into
            // the cycle; from frame 0 the loop passes 0.2 and 0.4, stops at 0.6 and returns frame
            // 2.
            double now = gc.nowAsDouble();
            double timeIntoAnimation = now-(animationStartTimeArray[animalId] + animationWaitTime);
            frameId = currentFrameIdArray[animalId];
            while (frameId < myAnimationLength) {
                if (timeIntoAnimation > myAnimationTimings.get(frameId).doubleValue())
                    frameId += 1;
                else
                    break;
            }
            // At now 101.7 the same loop reaches frame 3, equal to the frame count, so the cycle
            // ends: the frame goes back to 0 and the next cycle is scheduled after a pause.
            if (frameId>=myAnimationLength) {
                frameId = 0;
                animationStartTimeArray[animalId] = now;
                if (this.shouldHaveRandomDelay()) {
                    // The pause is the interval plus up to the attraction count, capped at 25:
                    // interval 20 with 10 attractions and random 0.9 gives 29, which is cut to 25.
                    double randomDelay = Math.random()*Board.currentBoard().numberOfAttractions() + gc.appConstants.randomAnimationInterval;
                    randomDelay = Math.min(randomDelay, 25);
                    animationStartTimeArray[animalId] = now + randomDelay;
                }
            }
        }
        return frameId;
    }

    /**
     * Single-animal layout: shows the first billboard, sized square, at the pen's center and hides
     * the second. Its texture is swapped only when the frame changes or aForce is set; the frame
     * is clamped to the adult texture list and held at 0 until preloading finishes.
     */
    public void updateOneAnimalBB(boolean aForce) {
        firstAnimalBB().setHidden(false);
        if (secondAnimalBB != null)
            secondAnimalBB.setHidden(true);
        // Initially the animal sits in the middle of the pen
        float offsetX = cell().getItem().habitat.offsetXAnimalCenter/100.0f; // value was saved multiplied by 100
        float offsetZ = cell().getItem().habitat.offsetZAnimalCenter/100.0f; // value was saved multiplied by 100
        float scaleAnimal = cell().getItem().habitat.animalScaleCenter/1000.0f; // value was saved multiplied by 1000
        firstAnimalBB().width = scaleAnimal;
        firstAnimalBB().height = scaleAnimal;
        firstAnimalBB().setOffset( Vertex.make( offsetX, 0, offsetZ) );
        firstAnimalBB().horizontalFlip = false;
        
        // Before animationStartTime the frame stays 0 and animationFrameId is not called, so
        // per-billboard state is left untouched.
        int theCurrentFrameId = 0;
        if (GameContext.instance().nowAsDouble() > animationStartTime) {
            theCurrentFrameId = animationFrameId(0);
        }
        List values = cell().getItem().itemView.getArray("animalAnimationTextures");
        if ((theCurrentFrameId != currentFrameIdArray[0]) || aForce) {
            if (theCurrentFrameId >= values.size())
                theCurrentFrameId = 0;
            
            if (theCurrentFrameId > 0 && preloadDone == false) {
                if (!preloadStarted) {
                    this.preloadAnimationTextures();
                }
                
                theCurrentFrameId = 0;  // wait till done preloading!
            }
            
            String animalTextureName = (String)values.get(theCurrentFrameId);
            firstAnimalBB().setTextureFile(animalTextureName);
        }
        
        // On devices not flagged high-end, a frame lower than the recorded one (the cycle wrapped,
        // or the frame was pinned back to 0) stops animation until the next trigger; for example,
        // recorded 2 and new frame 0 stops it. Otherwise the frame is recorded.
        if (GameContext.instance().isHighEndDevice == 0 && this.doneAnimatingFrame>theCurrentFrameId){
            this.runAnimalAnimation = false;
            this.doneAnimatingFrame = -1;
        } else {
            this.doneAnimatingFrame = theCurrentFrameId;
        }
        // Stored after clamping and the preload check, so the next change check compares against
        // the frame actually shown.
        currentFrameIdArray[0] = theCurrentFrameId;
    }

    /**
     * Two-billboard layout: the first billboard goes to the left position and the second to the
     * right, each with its own offset, square size and optional mirror flag. The animal count
     * picks the texture lists: 2 gives two adults, 3 gives a baby first and an adult second, and
     * any other count gives two babies. Each billboard then goes through the same change check,
     * clamp and preload check as the single-animal path.
     */
    private void updateMultiAnimalsBBs(boolean aForce) {
        firstAnimalBB().setHidden(false);
        secondAnimalBB().setHidden(false);
        float offsetXLeft = cell().getItem().habitat.offsetXAnimalLeft/100.0f; // value was saved multiplied by 100
        float offsetZLeft = cell().getItem().habitat.offsetZAnimalLeft/100.0f; // value was saved multiplied by 100
        float offsetXRight = cell().getItem().habitat.offsetXAnimalRight/100.0f; // value was saved multiplied by 100
        float offsetZRight = cell().getItem().habitat.offsetZAnimalRight/100.0f; // value was saved multiplied by 100
        float scaleAnimalLeft = cell().getItem().habitat.animalScaleLeft/1000.0f; // value was saved multiplied by 1000
        float scaleAnimalRight = cell().getItem().habitat.animalScaleRight/1000.0f; // value was saved multiplied by 1000
        
        firstAnimalBB().setOffset( Vertex.make( offsetXLeft, 0, offsetZLeft) );
        firstAnimalBB().width = scaleAnimalLeft;
        firstAnimalBB().height = scaleAnimalLeft;
        firstAnimalBB().horizontalFlip = cell().getItem().habitat.flipLeftBillboard == 1;
        
        secondAnimalBB().setOffset( Vertex.make( offsetXRight, 0, offsetZRight) );
        secondAnimalBB().width = scaleAnimalRight;
        secondAnimalBB().height = scaleAnimalRight;
        secondAnimalBB().horizontalFlip = cell().getItem().habitat.flipRightBillboard == 1;

        // Have to determine which texture is baby and which aint'a
        StormHashMap myItemView =  cell().getItem().itemView;
        List firstAnimalValues;
        List secondAnimalValues;
        if (numberOfAnimals == 2) {
            firstAnimalValues = myItemView.getArray("animalAnimationTextures");
            secondAnimalValues = myItemView.getArray("animalAnimationTextures");
        } else if (numberOfAnimals == 3) {
            firstAnimalValues = myItemView.getArray("babyAnimalAnimationTextures");
            secondAnimalValues = myItemView.getArray("animalAnimationTextures");
        } else {
            firstAnimalValues = myItemView.getArray("babyAnimalAnimationTextures");
            secondAnimalValues = myItemView.getArray("babyAnimalAnimationTextures");
        }
        
        int theCurrentFrameId = 0;
        if (GameContext.instance().nowAsDouble() > animationStartTime) {
            theCurrentFrameId = animationFrameId(0); // billboard 0
        }
        
        if ((theCurrentFrameId != currentFrameIdArray[0]) || aForce) {
            if (theCurrentFrameId >= firstAnimalValues.size())
                theCurrentFrameId = 0;
            
            if (theCurrentFrameId > 0 && preloadDone == false) {
                if (!preloadStarted) {
                    this.preloadAnimationTextures();
                }
                
                theCurrentFrameId = 0;  // wait till done preloading!
            }
            
            String animalTextureName = (String)firstAnimalValues.get(theCurrentFrameId);
            firstAnimalBB().setTextureFile(animalTextureName);
        }
        currentFrameIdArray[0] = theCurrentFrameId; // save the currentFrameId
        
        int secondAnimalFrameId = 0;
        if (GameContext.instance().nowAsDouble() > animationStartTime) {
            secondAnimalFrameId = animationFrameId(1); // billboard 1
        }
        
        if ((secondAnimalFrameId != currentFrameIdArray[1]) || aForce) {
            if (secondAnimalFrameId >= secondAnimalValues.size())
                secondAnimalFrameId = 0;
            
            if (secondAnimalFrameId > 0 && preloadDone == false) {
                if (!preloadStarted) {
                    this.preloadAnimationTextures();
                }
                
                secondAnimalFrameId = 0;  // wait till done preloading!
            }
                        
            String animalTextureName = (String)secondAnimalValues.get(secondAnimalFrameId);
            secondAnimalBB().setTextureFile(animalTextureName);
        }
        // doneAnimatingFrame follows only the first billboard: a frame lower than the recorded one
        // ends its cycle at -1, and while active it tracks the current frame.
        if (doneAnimatingFrame > theCurrentFrameId)
            this.doneAnimatingFrame = -1;
        else if (doneAnimatingFrame>=0)
            this.doneAnimatingFrame = theCurrentFrameId;

        // Frames are never negative, so the sum is below 0 only when the first billboard is idle
        // at -1 and the second is on frame 0; only then does animation stop, whatever the device
        // class.
        if (this.doneAnimatingFrame + secondAnimalFrameId < 0){
            this.runAnimalAnimation = false;
            this.doneAnimatingFrame = -1;
        }

        currentFrameIdArray[1] = secondAnimalFrameId; // save the currentFrameId
    }
    /**
     * Phantom cells are skipped as well. A change in the cell's animal count is stored and forces
     * a texture refresh with animation on, and with no animals both billboards are hidden. On
     * devices not flagged high-end nothing more happens unless animation is running; otherwise one
     * animal uses the centered layout and more use the two-billboard layout.
     */
    private void updateAnimalAnimation()
    {
        boolean forceUpdate = false;
        boolean isAdding = cell().isBeingAdded();
        boolean isPhantom = cell().phantom;
        if ((isAdding == true) || (isPhantom == true)) {
            return; // never update when animal is being added
        }
        
        int currentNumberOfAnimals = cell().numberOfAnimals();
        if (currentNumberOfAnimals != numberOfAnimals) {
            numberOfAnimals = currentNumberOfAnimals;
            forceUpdate = true; // force to replace textures when these animals change
            runAnimalAnimation = true;
        }

        // update animal billboards based on cell numberOfAnimals
        if (numberOfAnimals == 0) {
            if (firstAnimalBB != null)
                firstAnimalBB.setHidden(true);
            if (secondAnimalBB != null)
                secondAnimalBB.setHidden(true);
            return; // nothing else to do
        } 
        
        if (runAnimalAnimation == false && GameContext.instance().isHighEndDevice == 0) {
            return;
        }
        
        if (numberOfAnimals == 1) {
            this.updateOneAnimalBB(forceUpdate);
            return;
        }
        this.updateMultiAnimalsBBs(forceUpdate);
        
    }
    
    public void selfRefresh()
    {
        // A recorded frame of 0 or more, such as the one animateNow sets, turns animation back on
        // before the throttle check.
        if (doneAnimatingFrame >=0)
            this.runAnimalAnimation = true;

        GameContext gc = GameContext.instance();
        // High-end devices refresh on every call; others only while animation runs or once
        // gc.now() has moved more than one unit past lastCallTime. The superclass refresh is
        // throttled the same way.
        if (gc.isHighEndDevice == 1 || runAnimalAnimation || (gc.now()-lastCallTime)>1) {
            updateAnimalAnimation();
            super.selfRefresh();
            lastCallTime = gc.now();
        }
    }

    /**
     * Appends the visible animal billboards after the superclass entries, so the caller's array
     * needs room for two more than the superclass fills; returns the total count.
     */
    public int billboardList(BillboardPrimitive[] bb) 
    {
        int bbCount = super.billboardList(bb);
        if (firstAnimalBB != null && !firstAnimalBB.isHidden()) {
            bb[bbCount] = firstAnimalBB;
            bbCount += 1;
        }
        if (secondAnimalBB != null && !secondAnimalBB.isHidden()) {
            bb[bbCount] = secondAnimalBB;
            ++bbCount;
        }
        return bbCount;
    }

}
