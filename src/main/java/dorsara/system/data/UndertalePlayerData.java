/*
 * Holds one player's progression state (race, AU, route, level, resets, stamina and sanity,
 * progress counters, kill data, unlocked forms, buffs and AU unlocks) and converts it to and from
 * a keyed compound tag. writeNbt and readNbt are paired by fixed string keys, so renaming a key in
 * one breaks loading unless the other changes too. Race drives the buff map and stamina cap
 * through updateRaceBuffs, which both the constructor and setRace run. Setters clamp numbers to
 * floors or ranges, but readNbt assigns stored values directly without those limits.
 */
package dorsara.system.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;

import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

public class UndertalePlayerData {
    // 基础数据
    private boolean systemActivated = false;
    private UndertaleRace race = UndertaleRace.HUMAN;
    private UndertaleAU currentAU = UndertaleAU.UNDERTALE;
    private UndertaleRoute currentRoute = UndertaleRoute.NEUTRAL;
    
    // 等级和经验
    private int level = 1;
    private int exp = 0;
    private int sparePoints = 0;
    
    // 重置次数
    private int resets = 0;
    private int trueResets = 0;
    private int timelineResets = 0;
    
    // 灵魂和属性
    private String soulType = "Determination";
    private int stamina = 100;
    private int maxStamina = 100;
    private int sanity = 100;
    private int maxSanity = 100;
    
    // 特殊进度
    private int conduitSoulProgress = 0;
    private int nexusCodeProgress = 0;
    private int cosmicEssenceProgress = 0;
    
    // 时间线改变状态
    private String currentTimelineForm = "None";
    /**
     * Each form name appears at most once; writeNbt stores each one as a key mapped to true.
     */
    private Set<String> unlockedTimelineForms = new HashSet<>();
    
    // 种族专属机制数据
    private Map<String, Integer> activeBuffs = new HashMap<>();
    private Map<String, Long> buffTimestamps = new HashMap<>();
    
    // 特殊状态
    private boolean routeCompleted = false;
    /**
     * Maps an AU name to its unlock flag; the constructor seeds "UNDERTALE" as true.
     */
    private Map<String, Boolean> auUnlocked = new HashMap<>();
    
    // 击杀相关数据
    private int killCount = 0;                    // 总击杀数
    private String dustPhase = "None";            // Dust 阶段
    private int highTierKills = 0;                // 高等级 AU 击杀数
    
    // 特殊机制
    private String errorPhase = "None";           // Error 系统阶段
    private long lastDodgeTime = 0;               // 上次闪避时间
    /**
     * setDodgeCooldown enforces a 500 ms floor; readNbt does not.
     */
    private int dodgeCooldown = 3000;             // 闪避冷却时间（毫秒）
    
    public UndertalePlayerData() {
        initializeDefaults();
    }
    
    private void initializeDefaults() {
        // 初始化默认AU解锁状态
        auUnlocked.put("UNDERTALE", true);
        // Race is still HUMAN here, so a new instance ends with the determination buff and stamina
        // 120/120, overriding the 100 given in the field initializers.
        updateRaceBuffs();
    }
    
    /**
     * Rebuilds the buff map and stamina cap from the current race and refills stamina. A race with
     * no case below leaves the map empty and maxStamina unchanged.
     */
    public void updateRaceBuffs() {
        activeBuffs.clear();
        
        switch (race) {
            case HUMAN:
                activeBuffs.put("determination", 1);
                maxStamina = 120;
                break;
            case HALF_MONSTER:
                activeBuffs.put("hybrid_strength", 1);
                activeBuffs.put("bone_defense", 1);
                maxStamina = 100;
                break;
            case MONSTER:
                activeBuffs.put("magic_power", 1);
                activeBuffs.put("soul_sight", 1);
                maxStamina = 80;
                break;
        }
        
        // The current stamina is discarded, not scaled: switching from HUMAN with 30/120 to
        // MONSTER gives 80/80.
        stamina = maxStamina;
    }
    
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        
        nbt.method_10556("SystemActivated", systemActivated);
        nbt.method_10582("Race", race.name());
        nbt.method_10582("CurrentAU", currentAU.name());
        nbt.method_10582("CurrentRoute", currentRoute.name());
        
        nbt.method_10569("Level", level);
        nbt.method_10569("Exp", exp);
        nbt.method_10569("SparePoints", sparePoints);
        
        nbt.method_10569("Resets", resets);
        nbt.method_10569("TrueResets", trueResets);
        nbt.method_10569("TimelineResets", timelineResets);
        
        nbt.method_10582("SoulType", soulType);
        nbt.method_10569("Stamina", stamina);
        nbt.method_10569("MaxStamina", maxStamina);
        nbt.method_10569("Sanity", sanity);
        nbt.method_10569("MaxSanity", maxSanity);
        
        nbt.method_10569("ConduitSoulProgress", conduitSoulProgress);
        nbt.method_10569("NexusCodeProgress", nexusCodeProgress);
        nbt.method_10569("CosmicEssenceProgress", cosmicEssenceProgress);
        
        nbt.method_10582("CurrentTimelineForm", currentTimelineForm);
        nbt.method_10556("RouteCompleted", routeCompleted);
        
        // 击杀相关数据
        nbt.method_10569("KillCount", killCount);
        nbt.method_10582("DustPhase", dustPhase);
        nbt.method_10569("HighTierKills", highTierKills);
        
        // 特殊机制
        nbt.method_10582("ErrorPhase", errorPhase);
        nbt.method_10544("LastDodgeTime", lastDodgeTime);
        nbt.method_10569("DodgeCooldown", dodgeCooldown);
        
        // 时间线改变形态
        class_2487 timelineFormsNbt = new class_2487();
        for (String form : unlockedTimelineForms) {
            timelineFormsNbt.method_10556(form, true);
        }
        nbt.method_10566("UnlockedTimelineForms", timelineFormsNbt);
        
        // 增益效果
        class_2487 buffsNbt = new class_2487();
        for (Map.Entry<String, Integer> entry : activeBuffs.entrySet()) {
            buffsNbt.method_10569(entry.getKey(), entry.getValue());
        }
        nbt.method_10566("ActiveBuffs", buffsNbt);
        
        // AU解锁状态
        class_2487 auUnlockedNbt = new class_2487();
        for (Map.Entry<String, Boolean> entry : auUnlocked.entrySet()) {
            auUnlockedNbt.method_10556(entry.getKey(), entry.getValue());
        }
        nbt.method_10566("AuUnlocked", auUnlockedNbt);
        
        return nbt;
    }
    
    /**
     * Missing scalar keys reset fields to their defaults rather than keeping current values. Buffs
     * are taken from the saved map, not recomputed from the race.
     */
    public void readNbt(class_2487 nbt) {
        systemActivated = nbt.method_10577("SystemActivated").orElse(false);
        // The current race is kept when the key is absent. An unknown name, or an empty read that
        // yields "HUMAN", sets HUMAN.
        if (nbt.method_10545("Race")) {
            try {
                race = UndertaleRace.valueOf(nbt.method_10558("Race").orElse("HUMAN"));
            } catch (IllegalArgumentException e) {
                race = UndertaleRace.HUMAN;
            }
        }
        
        if (nbt.method_10545("CurrentAU")) {
            try {
                currentAU = UndertaleAU.valueOf(nbt.method_10558("CurrentAU").orElse("UNDERTALE"));
            } catch (IllegalArgumentException e) {
                currentAU = UndertaleAU.UNDERTALE;
            }
        }
        
        if (nbt.method_10545("CurrentRoute")) {
            try {
                currentRoute = UndertaleRoute.valueOf(nbt.method_10558("CurrentRoute").orElse("NEUTRAL"));
            } catch (IllegalArgumentException e) {
                currentRoute = UndertaleRoute.NEUTRAL;
            }
        }
        
        // No clamping happens here: a stored level of 0 or stamina above maxStamina is kept as is,
        // unlike through the setters.
        level = nbt.method_10550("Level").orElse(1);
        exp = nbt.method_10550("Exp").orElse(0);
        sparePoints = nbt.method_10550("SparePoints").orElse(0);
        
        resets = nbt.method_10550("Resets").orElse(0);
        trueResets = nbt.method_10550("TrueResets").orElse(0);
        timelineResets = nbt.method_10550("TimelineResets").orElse(0);
        
        soulType = nbt.method_10558("SoulType").orElse("Determination");
        // Stamina is read before MaxStamina and neither is checked against the other, so a saved
        // 150/100 loads as 150/100.
        stamina = nbt.method_10550("Stamina").orElse(100);
        maxStamina = nbt.method_10550("MaxStamina").orElse(100);
        sanity = nbt.method_10550("Sanity").orElse(100);
        maxSanity = nbt.method_10550("MaxSanity").orElse(100);
        
        conduitSoulProgress = nbt.method_10550("ConduitSoulProgress").orElse(0);
        nexusCodeProgress = nbt.method_10550("NexusCodeProgress").orElse(0);
        cosmicEssenceProgress = nbt.method_10550("CosmicEssenceProgress").orElse(0);
        
        currentTimelineForm = nbt.method_10558("CurrentTimelineForm").orElse("None");
        routeCompleted = nbt.method_10577("RouteCompleted").orElse(false);
        
        // 击杀相关数据
        killCount = nbt.method_10550("KillCount").orElse(0);
        dustPhase = nbt.method_10558("DustPhase").orElse("None");
        highTierKills = nbt.method_10550("HighTierKills").orElse(0);
        
        // 特殊机制
        errorPhase = nbt.method_10558("ErrorPhase").orElse("None");
        lastDodgeTime = nbt.method_10537("LastDodgeTime").orElse(0L);
        dodgeCooldown = nbt.method_10550("DodgeCooldown").orElse(3000);
        
        // 读取时间线改变形态
        if (nbt.method_10545("UnlockedTimelineForms")) {
            nbt.method_10562("UnlockedTimelineForms").ifPresent(timelineFormsNbt -> {
                unlockedTimelineForms.clear();
                for (String key : timelineFormsNbt.method_10541()) {
                    // A form saved as false or as a non-boolean is skipped, so it stays locked.
                    if (timelineFormsNbt.method_10577(key).orElse(false)) {
                        unlockedTimelineForms.add(key);
                    }
                }
            });
        }
        
        // 读取增益效果
        if (nbt.method_10545("ActiveBuffs")) {
            nbt.method_10562("ActiveBuffs").ifPresent(buffsNbt -> {
                activeBuffs.clear();
                for (String key : buffsNbt.method_10541()) {
                    activeBuffs.put(key, buffsNbt.method_10550(key).orElse(0));
                }
            });
        }
        
        // 读取AU解锁状态
        if (nbt.method_10545("AuUnlocked")) {
            nbt.method_10562("AuUnlocked").ifPresent(auUnlockedNbt -> {
                // Clearing drops the constructor's UNDERTALE entry. After loading, only AUs in the
                // saved compound are listed.
                auUnlocked.clear();
                for (String key : auUnlockedNbt.method_10541()) {
                    auUnlocked.put(key, auUnlockedNbt.method_10577(key).orElse(false));
                }
            });
        }
    }
    
    // Getter和Setter方法
    public boolean isSystemActivated() { return systemActivated; }
    public void setSystemActivated(boolean activated) { this.systemActivated = activated; }
    
    public UndertaleRace getRace() { return race; }
    /**
     * Also overwrites activeBuffs and refills stamina through updateRaceBuffs, even when the new
     * race equals the old one.
     */
    public void setRace(UndertaleRace race) { this.race = race; updateRaceBuffs(); }
    
    public UndertaleAU getCurrentAU() { return currentAU; }
    public void setCurrentAU(UndertaleAU au) { this.currentAU = au; }
    
    public UndertaleRoute getCurrentRoute() { return currentRoute; }
    public void setCurrentRoute(UndertaleRoute route) { this.currentRoute = route; }
    
    public int getLevel() { return level; }
    /**
     * Floor of 1: setLevel(0) or setLevel(-3) stores 1.
     */
    public void setLevel(int level) { this.level = Math.max(1, level); }
    
    public int getExp() { return exp; }
    public void setExp(int exp) { this.exp = Math.max(0, exp); }
    
    public int getSparePoints() { return sparePoints; }
    public void setSparePoints(int sparePoints) { this.sparePoints = Math.max(0, sparePoints); }
    
    public int getResets() { return resets; }
    public void setResets(int resets) { this.resets = Math.max(0, resets); }
    
    public int getTrueResets() { return trueResets; }
    public void setTrueResets(int trueResets) { this.trueResets = Math.max(0, trueResets); }
    
    public int getTimelineResets() { return timelineResets; }
    public void setTimelineResets(int timelineResets) { this.timelineResets = Math.max(0, timelineResets); }
    
    public String getSoulType() { return soulType; }
    public void setSoulType(String soulType) { this.soulType = soulType; }
    
    public int getStamina() { return stamina; }
    /**
     * Clamped to 0..maxStamina: with a max of 120, 150 stores 120 and -5 stores 0. Change the max
     * first, because the clamp uses the current maxStamina.
     */
    public void setStamina(int stamina) { this.stamina = Math.max(0, Math.min(maxStamina, stamina)); }
    
    public int getMaxStamina() { return maxStamina; }
    /**
     * Lowering the cap does not reduce stamina: with 120/120, setMaxStamina(80) leaves 120/80
     * until setStamina is called.
     */
    public void setMaxStamina(int maxStamina) { this.maxStamina = Math.max(1, maxStamina); }
    
    public int getSanity() { return sanity; }
    /**
     * Clamped to 0..maxSanity, in the same way as stamina.
     */
    public void setSanity(int sanity) { this.sanity = Math.max(0, Math.min(maxSanity, sanity)); }
    
    public int getMaxSanity() { return maxSanity; }
    public void setMaxSanity(int maxSanity) { this.maxSanity = Math.max(1, maxSanity); }
    
    public int getConduitSoulProgress() { return conduitSoulProgress; }
    public void setConduitSoulProgress(int progress) { this.conduitSoulProgress = Math.max(0, progress); }
    
    public int getNexusCodeProgress() { return nexusCodeProgress; }
    public void setNexusCodeProgress(int progress) { this.nexusCodeProgress = Math.max(0, progress); }
    
    public int getCosmicEssenceProgress() { return cosmicEssenceProgress; }
    public void setCosmicEssenceProgress(int progress) { this.cosmicEssenceProgress = Math.max(0, progress); }
    
    public String getCurrentTimelineForm() { return currentTimelineForm; }
    public void setCurrentTimelineForm(String form) { this.currentTimelineForm = form; }
    
    /**
     * Returns the live set, so callers' changes are what writeNbt later saves.
     */
    public Set<String> getUnlockedTimelineForms() { return unlockedTimelineForms; }
    
    /**
     * Returns the live map; a later updateRaceBuffs wipes any entries callers add.
     */
    public Map<String, Integer> getActiveBuffs() { return activeBuffs; }
    
    public boolean isRouteCompleted() { return routeCompleted; }
    public void setRouteCompleted(boolean completed) { this.routeCompleted = completed; }
    
    /**
     * Returns the live map; callers unlock AUs by putting entries into it directly.
     */
    public Map<String, Boolean> getAuUnlocked() { return auUnlocked; }
    
    // 击杀相关 getter/setter
    public int getKillCount() { return killCount; }
    public void setKillCount(int killCount) { this.killCount = Math.max(0, killCount); }
    
    public String getDustPhase() { return dustPhase; }
    public void setDustPhase(String phase) { this.dustPhase = phase; }
    
    public int getHighTierKills() { return highTierKills; }
    public void setHighTierKills(int kills) { this.highTierKills = Math.max(0, kills); }
    
    // 特殊机制 getter/setter
    public String getErrorPhase() { return errorPhase; }
    public void setErrorPhase(String phase) { this.errorPhase = phase; }
    
    public long getLastDodgeTime() { return lastDodgeTime; }
    public void setLastDodgeTime(long time) { this.lastDodgeTime = time; }
    
    public int getDodgeCooldown() { return dodgeCooldown; }
    /**
     * Floor of 500: setDodgeCooldown(200) stores 500, while 3000 stays 3000.
     */
    public void setDodgeCooldown(int cooldown) { this.dodgeCooldown = Math.max(500, cooldown); }
}
