/*
 * Drives the dashboard screen: the memory, storage, rank and battery rings, and the feature
 * buttons. The constructor finds views before attaching listeners, posts an initial update and
 * starts a refresh cycle of 7000 ms. updateMemory and refreshStats are the shared paths:
 * refreshStats reloads CleanerStats, recomputes the rank and shows any stored clean result once.
 * The running flag, switched by the "start" and "stop" states in onStateChanged, gates the refresh
 * cycle and the stats reloads. On first launch, a help dialog and a tooltip overlay are set up,
 * driven by the static next and skip buttons.
 */
package com.melvonia.cleaner.main.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ryanharter.android.tooltips.ToolTipLayout;
import com.melvonia.cleaner.R;
import com.melvonia.cleaner.data.CleanerStats;
import com.melvonia.cleaner.data.WhitelistStore;
import com.melvonia.cleaner.dialogs.LikeDialog;
import com.melvonia.cleaner.dialogs.ShareAchievementDialog;
import com.melvonia.cleaner.events.InfoListener;
import com.melvonia.cleaner.github.clans.fab.FloatingActionButton;
import com.melvonia.cleaner.main.MainActivity;
import com.melvonia.cleaner.main.result.ResultBinder;
import com.melvonia.cleaner.main.result.ResultPanel;
import com.melvonia.cleaner.ranking.RankCalculator;
import com.melvonia.cleaner.utils.StorageUtils;
import com.melvonia.cleaner.utils.ViewUtils;
import com.melvonia.cleaner.views.ColoredBackgroundView;
import com.melvonia.cleaner.views.RoundInfoView;
import com.melvonia.cleaner.views.RoundInfoView1;
import com.melvonia.cleaner.views.RoundInfoView2;
import com.melvonia.cleaner.views.RoundInfoViewBattery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DashboardPanel implements InfoListener {

    private static final String HELP_FONT = "segoepr.ttf";
    private static final String METHOD_START = "start";
    private static final String METHOD_STOP = "stop";
    private static final String METHOD_BACK_PRESSED_CLOSE_RESULT = "back_pressed_close_result";
    /**
     * Static so that HelpDialogOkListener can click it without a panel reference. It is assigned
     * only in setupHelpOverlay, which runs only on first launch.
     */
    public static Button nextButton;
    public static Button skipButton;
    /**
     * Static and reassigned by each panel's findViews; updateMemory copies its color into
     * backgroundColor.
     */
    public static ColoredBackgroundView backgroundView;
    View rootView;
    Context context;
    RoundInfoView oneClickRingView;
    RoundInfoView1 spaceInfoView;
    RoundInfoView2 rankInfoView;
    RoundInfoViewBattery batteryInfoView;
    View spaceView;
    View ramView;
    View rankView;
    View batteryView;
    View appManagerView;
    View cleanerView;
    View privacyView;
    View boosterView;
    private LinearLayout cleanUpButton;
    private LinearLayout boosterButton;
    private LinearLayout autoCleanUpButton;
    private TextView oneClickButton;
    private ImageButton closeButton;
    private ImageButton batteryStatsButton;
    private LinearLayout appManagerButton;
    private LinearLayout privacyButton;
    private TextView oneClickSettingsButton;
    private ImageView rankImage;
    private TextView rankText;
    private TextView rankPointsText;
    private TextView pointsText;
    private TextView spacePercentageText;
    private TextView rankPercentageText;
    /**
     * Cleared by the "stop" state. While it is false, scheduleRefresh and refreshStats do nothing.
     */
    private boolean running = true;
    private TextView oneClickPercentageText;
    private TextView memoryTotalText;
    private TextView memoryFreeText;
    private TextView lastActionText;
    TextView batteryPercentageText;
    private RelativeLayout helpScreenLayout;
    RelativeLayout resultLayout;
    /**
     * Time of the last accepted refresh. Starting at 0 lets the first scheduleRefresh call pass
     * the 7000 ms check.
     */
    private long lastRefreshTime = 0;
    /**
     * Score seen by the previous updateRank. Starting at 0 makes the first call show the whole
     * score as newly gained points.
     */
    private long lastRankPoints = 0;
    /**
     * Copy of the background view's color, updated on each updateMemory.
     */
    public static int backgroundColor = 0;
    /**
     * Replaced by a new Handler in scheduleInitialUpdate and scheduleRefresh. Runnables already
     * posted through an earlier handler stay queued.
     */
    Handler handler;
    FloatingActionButton fab;
    LinearLayout appLockButton;
    private Runnable pendingRunnable;
    /**
     * Free-memory share from the last updateMemory, rounded to a whole number from 0 to 100.
     */
    private int percentage = 100;
    /**
     * Package-private. createHelpText uses it as the help text's view id and centers the text when
     * it is 4.
     */
    int viewIdCounter;
    ToolTipLayout tooltipLayout;
    /**
     * Filled only on the first-launch path. showTooltip indexes it, so that path must have run
     * first.
     */
    public String[] helpContent;
    RelativeLayout helpLayout;
    StatusBarColorListener listener;
    LinearLayout spaceLayout;
    LinearLayout ramLayout;
    LinearLayout rankLayout;
    LinearLayout batteryLayout;
    LinearLayout containerLayout;
    TextView batteryLabel;
    LinearLayout rankResultLayout;
    CleanerStats prefs;
    RankCalculator rankCalculator;
    WhitelistStore whitelistStore;
    AdView adView;
    LinearLayout adLayout;
    public static LikeDialog likeDialog;
    public static ShareAchievementDialog resultDialog;

    public DashboardPanel(final Context context, View rootView,
                          final ActionInfoFragment actionInfoFragment) {
        this.running = true;
        this.percentage = 100;
        lastRankPoints = 0;
        lastRefreshTime = 0;
        this.rootView = rootView;
        this.context = context;
        // Must run before setClickListeners and initButtons, which attach listeners to the views
        // found here.
        findViews();

        prefs = new CleanerStats(context);
        rankCalculator = new RankCalculator(context, prefs);
        whitelistStore = new WhitelistStore();
        // Loaded here so that a boost can read the whitelist; onStateChanged reloads it on each
        // "start".
        whitelistStore.load(context);
        setClickListeners();
        containerLayout = (LinearLayout) rootView.findViewById(R.id.vv);
        helpLayout = (RelativeLayout) rootView.findViewById(R.id.help);

        initButtons(context);
        // The initial update runs from the message queue after the constructor returns, not
        // inline.
        scheduleInitialUpdate();

        // With lastRefreshTime at 0, this first call passes the interval check. If the activity is
        // visible, the rings animate and the 7000 ms cycle begins. The call also replaces the
        // handler created just above.
        scheduleRefresh();
        refreshStats();

        if (MainActivity.firstLaunch) {

            final Dialog helpDialog = new Dialog(context, R.style.mdialog);
            helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            helpDialog.setContentView(R.layout.mdialog);
            TextView help = (TextView) helpDialog.findViewById(R.id.intro);
            Typeface typeface = Typeface
                    .createFromAsset(rootView.getResources().getAssets(),
                            HELP_FONT);
            help.setTypeface(typeface);
            help.setText(Html.fromHtml("<b>"
                    + rootView.getResources().getString(R.string.dialog_help)
                    + "<b>"));
            // Not cancelable, so only the OK button closes it. Its listener clicks nextButton,
            // which setupHelpOverlay below assigns before any tap can arrive.
            helpDialog.setCancelable(false);
            Button okButton = (Button) helpDialog.findViewById(R.id.bok);
            okButton.setOnClickListener(new HelpDialogOkListener(this, helpDialog));
            helpDialog.show();
            this.spaceLayout = (LinearLayout) rootView.findViewById(R.id.liLaSpace);
            this.ramLayout = (LinearLayout) rootView.findViewById(R.id.liLaRAM);
            this.rankLayout = (LinearLayout) rootView.findViewById(R.id.liLaRank);
            this.batteryLayout = (LinearLayout) rootView.findViewById(R.id.liLaBattery);
            helpContent = context.getResources().getStringArray(
                    R.array.helpcontent);
            this.helpLayout.setOnTouchListener(new TouchConsumerListener(this));
            setupHelpOverlay(rootView);
        } else
            this.helpLayout.setVisibility(View.GONE);
    }

    /**
     * Acts only while running, while MainActivity.visible is set, and when more than 7000 ms have
     * passed since the last accepted run. For example, with a last run at 10000 ms, a call at
     * 15000 ms returns without posting and a call at 17001 ms goes ahead. This keeps repeated
     * calls from stacking refresh runnables. Each accepted run animates the rings, updates memory
     * and posts a PanelRefreshRunnable 7000 ms ahead.
     */
    final void scheduleRefresh() {
        if (this.running) {
            if (MainActivity.visible) {
                if (System.currentTimeMillis() - this.lastRefreshTime > 7000) {
                    this.lastRefreshTime = System.currentTimeMillis();
                    animateRings();
                    updateMemory();
                    if (this.oneClickPercentageText.getVisibility() == View.INVISIBLE) {
                        this.oneClickPercentageText.setVisibility(View.VISIBLE);
                    }
                    this.pendingRunnable = new PanelRefreshRunnable(this);
                    // A Handler made with no arguments runs its posts on the looper of the thread
                    // that creates it.
                    this.handler = new Handler();
                    this.handler.postDelayed(pendingRunnable, 7000);
                }
            }
        }
    }

    /**
     * Binds the stored cleaned amount through ResultBinder, then opens level 2 with the rank
     * calculator. RankClickListener makes the same calls but with an amount of 0.
     */
    private void showResult(long cleaned) {
        ViewUtils.animateClick(this.context, this.rankInfoView, true);
        ResultBinder.showResult(this.context, this.rankResultLayout, rankCalculator, cleaned, false);
        ResultPanel.showLevel(this.context, this.resultLayout, 2, null, rankCalculator);
    }

    /**
     * Rebuilds the rank calculator from the given stats, fills the ring and labels, then animates
     * any gain. For example, with lastRankPoints 80 and a score of 120, pointsText reads "+40". A
     * rank that differs from the stored last rank and is no greater than rankNames.length shows
     * "!" and the achievement dialog.
     */
    private void updateRank(CleanerStats stats) {
        rankCalculator = new RankCalculator(context, stats);
        rankInfoView.updatePercentage(rankCalculator.getProgress(), rankPercentageText, null, 0);
        rankText.setText(rankCalculator.getRankName());
        // Shown as the score over the next threshold, for example "120/200".
        rankPointsText.setText(rankCalculator.getScore() + "/" + rankCalculator.getNextThreshold());
        rankImage.setImageDrawable(rankCalculator.getIcon());

        if (lastRankPoints < rankCalculator.getScore()) {
            pointsText.setText("+" + (rankCalculator.getScore() - lastRankPoints));
            ViewUtils.animatePoints(context, pointsText);
        }

        if (stats.getLastRank() != rankCalculator.getRank()
                && rankCalculator.getRank() <= rankCalculator.rankNames.length) {
            pointsText.setText("!");
            ViewUtils.animatePoints(context, pointsText);
            // A finishing activity can't host the dialog, so the application context is tried
            // instead; it has no window token, and then no dialog is shown.
            if (!((Activity) context).isFinishing()) {
                resultDialog = new ShareAchievementDialog(this.context, stats, 0, null);
                resultDialog.show();
                resultDialog.showLastRank(context, rankCalculator);
            } else {
                resultDialog = new ShareAchievementDialog(MainActivity.appContext, stats, 0, null);
                try {
                    resultDialog.show();
                    resultDialog.showLastRank(context, rankCalculator);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stored after the checks, so the next call compares against this score and rank and
        // announces the same change only once.
        lastRankPoints = this.rankCalculator.getScore();
        stats.setLastRank(this.rankCalculator.getRank());
        stats.save(false);
    }

    /**
     * The unqualified ViewAnimator here is this package's class, not the animation package's class
     * that refreshStats names in full.
     */
    private void bindIconViews() {
        View oneTouch = rootView.findViewById(R.id.ivOneTouch);
        View cleanUp = rootView.findViewById(R.id.ivCleanUp);
        View auto = rootView.findViewById(R.id.ivAuto);
        View appMan = rootView.findViewById(R.id.ivAppMan);
        View privacyAdvisor = rootView.findViewById(R.id.ivPrivacyAdvisor);
        ViewAnimator.animateViews(context, new View[]{oneTouch, cleanUp, auto, appMan, privacyAdvisor});
    }

    /**
     * Looks up every view the other methods read and attaches the RAM ring's progress listener.
     * The casts assume that each layout id holds the view type named here.
     */
    private void findViews() {
        oneClickRingView = (RoundInfoView) rootView.findViewById(R.id.oneClickRingColor);
        oneClickRingView.setOnInterfaceRIF(new ProgressForwardListener(this));
        spaceInfoView = (RoundInfoView1) rootView.findViewById(R.id.infoViewSpace);
        rankInfoView = (RoundInfoView2) rootView.findViewById(R.id.infoViewRank);
        batteryInfoView = (RoundInfoViewBattery) rootView.findViewById(R.id.infoViewSpacebatt);
        oneClickButton = (TextView) rootView.findViewById(R.id.btnOneClick);
        oneClickPercentageText = (TextView) rootView.findViewById(R.id.tvOneClickPercentage);
        memoryTotalText = (TextView) rootView.findViewById(R.id.tvOneClickMemoryTotalValue);
        memoryFreeText = (TextView) rootView.findViewById(R.id.tvOneClickMemoryFreeValue);
        spacePercentageText = (TextView) rootView.findViewById(R.id.tvInfoViewSpacePercentage);
        batteryPercentageText = (TextView) rootView.findViewById(R.id.tvInfoViewSpacePercentageBattery);
        batteryLabel = (TextView) rootView.findViewById(R.id.batterylabel);
        lastActionText = (TextView) rootView.findViewById(R.id.tvLastAction);
        rankText = (TextView) rootView.findViewById(R.id.tvRank);
        rankPointsText = (TextView) rootView.findViewById(R.id.tvRankPoints);
        pointsText = (TextView) rootView.findViewById(R.id.tvPoints);
        rankImage = (ImageView) rootView.findViewById(R.id.ivRank);
        rankPercentageText = (TextView) rootView.findViewById(R.id.tvInfoViewRankPercentage);
        helpScreenLayout = (RelativeLayout) rootView.findViewById(R.id.reLaHelpScreen);
        resultLayout = (RelativeLayout) rootView.findViewById(R.id.reLaResult);
        closeButton = (ImageButton) rootView.findViewById(R.id.btnClose);
        // A black shadow with radius 5 and no offset outlines the points text.
        pointsText.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);
        rankResultLayout = (LinearLayout) rootView.findViewById(R.id.liLaResultRank);
        // Stored in a static field, so the most recently built panel's background view is the
        // shared one.
        backgroundView = (ColoredBackgroundView) rootView.findViewById(R.id.vColoredBackground);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab_b);
        bindIconViews();
    }


    /**
     * Reconfigures each ring with its current height. The arguments match InitialRefreshRunnable
     * and the fallback branch of onStateChanged, so any change here belongs in those places too.
     */
    private void animateRings() {
        oneClickRingView.configure(oneClickRingView.getHeight(), 121, 299, 2.3);
        spaceInfoView.configure(spaceInfoView.getHeight(), 120, 184, 2.7);
        rankInfoView.configure(rankInfoView.getHeight(), 240, 172, 2.7);
        batteryInfoView.configure(batteryInfoView.getHeight(), 240, 172, 2.7);
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new CleanModeClickListener(this));

        fab.setOnLongClickListener(new OneClickSettingsLongClickListener(this));
        fab.setOnClickListener(new CleanUpClickListener(this));

        // Uses a touch listener rather than a click listener, so the boost starts on the press,
        // not on release.
        oneClickButton.setOnTouchListener(new BoostTouchListener(this));
        spaceInfoView.setOnClickListener(new SpaceClickListener(this));
        oneClickRingView.setOnClickListener(new RamClickListener(this));
        rankInfoView.setOnClickListener(new RankClickListener(this));
        batteryInfoView.setOnClickListener(new BatteryClickListener(this));
    }

    /**
     * Each call makes a new Handler and posts an InitialRefreshRunnable 1 ms ahead. updateMemory
     * calls this again while the RAM ring's height is 0, so the initial update keeps retrying
     * until the ring has been laid out.
     */
    private void scheduleInitialUpdate() {
        handler = new Handler();
        InitialRefreshRunnable refreshRunnable = new InitialRefreshRunnable(this);
        handler.postDelayed(refreshRunnable, 1);
    }

    final void updateSdCard() {
        // The float cast on the total avoids integer division, which would give 0 for any partial
        // share.
        float freeShare = StorageUtils.getTotalAvailableBytes()
                / (float) StorageUtils.getTotalStorageBytes();
        // Free share as a whole percentage: 16 GB free of 64 GB gives 0.25 and a ring value of 25.
        // The int cast truncates, so 0.999 shows as 99.
        int current = (int) (freeShare * 100);
        spaceInfoView.updatePercentage(current, spacePercentageText, null, 0);
        spaceInfoView.setLabels(
                (TextView) rootView.findViewById(R.id.tvSdFreeValue),
                (TextView) rootView.findViewById(R.id.tvSdTotalValue),
                StorageUtils.getTotalAvailableBytes(),
                StorageUtils.getTotalStorageBytes());
    }

    final void updateBattery() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing to further updates.
        Intent batteryStatus = this.context.registerReceiver(null, ifilter);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS,
                -1);
        // A full battery counts as charging along with an actively charging one.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int chargePlug = batteryStatus.getIntExtra(
                BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL,
                -1);
        int scale = batteryStatus
                .getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        String text = "";
        if (isCharging) {
            text = "Charging\n";
            // Only USB and AC add a source suffix; any other plug type shows just "Charging" and a
            // line break.
            if (usbCharge)
                text += "via USB";
            if (acCharge)
                text += "via AC";
        } else
            text = "    Not\nCharging";
        // Level over scale as a percentage: level 150 on a scale of 200 gives 75.
        int current = (int) ((level / (float) scale) * 100);
        batteryInfoView.updatePercentage(current, batteryPercentageText, null, 0);
        batteryLabel.setText(text);
    }

    final void updateMemory() {
        // A height of 0 means the ring has not been laid out yet. The initial update is posted
        // again, and the rest of this method still runs.
        if (oneClickRingView.getHeight() == 0) {
            scheduleInitialUpdate();
        }
        double memoryTotal = (double) StorageUtils.getTotalMemoryKb();
        // Divided by 1024 so that free and total share a unit for the ratio; both are multiplied
        // by 1024 again for the labels.
        double memoryFree = (double) (StorageUtils.getAvailableMemory(context) / 1024L);
        // Free memory as a rounded share of total: total 4,000,000 and free 1,000,000 give 100 /
        // 4.0 = 25. Free memory of 0 makes the divisor infinite and the share 0.
        this.percentage = (int) Math.round(100 / (memoryTotal / memoryFree));
        oneClickRingView.updatePercentage(this.percentage, this.oneClickPercentageText, backgroundView, 0);
        oneClickRingView.setLabels(this.memoryFreeText, this.memoryTotalText, (long) (memoryFree * 1024),
                (long) (memoryTotal * 1024));
        backgroundColor = backgroundView.getColor();
        // Each memory update also rereads the stored stats and rank.
        refreshStats();
    }

    final void refreshStats() {
        String lastAction = "";
        if (this.running) {
            // A new CleanerStats on each call picks up any values saved since the last refresh.
            prefs = new CleanerStats(context);
            oneClickRingView.setHighestPercentageEver(prefs.getHighestPercentage());
            Calendar last = Calendar.getInstance(Locale.getDefault());
            last.setTimeInMillis(prefs.getLastActionTime());
            // A stored time of 0 leaves the text empty, which clears any date shown earlier.
            if (prefs.getLastActionTime() > 0) {
                // No locale is passed, so day and month names follow the device's default locale.
                SimpleDateFormat df = new SimpleDateFormat("EEE dd MMM yyyy HH:mm");
                lastAction = df.format(last.getTime());
            }
            lastActionText.setText(lastAction);
            updateRank(prefs);

            com.melvonia.cleaner.animation.ViewAnimator.applyPendingReward(context, prefs, pointsText);

            // a stored result from the last clean is shown once and then cleared
            {
                long cleaned = prefs.getLastCleaned();

                if (cleaned != 0) {
                    // Cleared and saved before the result and dialog are shown, so a later refresh
                    // finds 0 and shows nothing.
                    prefs.setLastCleaned(0);
                    prefs.save(false);

                    showResult(cleaned);
                    // The long amount is narrowed to int for the dialog.
                    resultDialog = new ShareAchievementDialog(context, prefs, (int) cleaned, null);
                    resultDialog.show();
                }
            }
        }
    }

    /**
     * Builds a padded, bold help label in the help font, with the viewIdCounter field as its view
     * id. With a density of 2.0, the padding is 20 px at top and bottom and 40 px at the sides.
     */
    public View createHelpText(String text, int textColor, int bgColor) {
        int padding10dp = (int) (10 * rootView.getResources().getDisplayMetrics().density);
        TextView help = new TextView(rootView.getContext());
        if (this.viewIdCounter == 4)
            help.setGravity(Gravity.CENTER);
        help.setId(this.viewIdCounter);
        Typeface typeface = Typeface.createFromAsset(rootView.getResources().getAssets(), HELP_FONT);
        help.setTypeface(typeface);
        help.setPadding(padding10dp * 2, padding10dp, padding10dp * 2, padding10dp);
        help.setTextSize(16);
        help.setText(Html.fromHtml("<b>" + text + "<b>"));
        help.setTextColor(textColor);
        help.setBackgroundDrawable(rootView.getResources().getDrawable(R.drawable.roundcorners));
        return help;
    }

    public void initButtons(Context context) {
        batteryStatsButton = (ImageButton) rootView.findViewById(R.id.btnBatteryStats);
        batteryStatsButton.setOnClickListener(new OpenFeatureClickListener(this, context));


        appLockButton = (LinearLayout) rootView.findViewById(R.id.btnapplock);
        appLockButton.setOnClickListener(new AppLockClickListener(this, context));

        cleanUpButton = (LinearLayout) rootView.findViewById(R.id.btnCleanUp);
        cleanUpButton.setOnClickListener(new CleanUpHubClickListener(this, context));


        boosterButton = (LinearLayout) rootView.findViewById(R.id.btnBooster);
        boosterButton.setOnClickListener(new GameBoosterClickListener(this, context));
        adLayout = (LinearLayout) rootView.findViewById(R.id.ad_layout);
        adView = new AdView(context);
        RelativeLayout.LayoutParams layParamMW = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(layParamMW);
        // Screen width in dp: 1080 px at density 3.0 is 360 dp, which makes the banner 326 by 80.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        adView.setAdSize(new AdSize(width - 34, 80));
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adLayout.addView(adView);
        adView.loadAd(adRequest.build());
        adView.setAdListener(new AdLoadedListener(this));

        oneClickSettingsButton = (Button) rootView.findViewById(R.id.btnOneClickSettings);
        oneClickSettingsButton.setOnClickListener(new OneClickSettingsClickListener(this, context));

        privacyButton = (LinearLayout) rootView.findViewById(R.id.btnPrivacy);
        privacyButton.setOnClickListener(new AppManagerPrivacyClickListener(this, context));

        appManagerButton = (LinearLayout) rootView.findViewById(R.id.btnAppManager);
        appManagerButton.setOnClickListener(new AppManagerClickListener(this, context));

        autoCleanUpButton = (LinearLayout) rootView.findViewById(R.id.btnAutoCleanUp);
        autoCleanUpButton.setOnClickListener(new AutoCleanClickListener(this, context));
    }

    public void showTooltip(Context context, View anchorView, View id,
                            int viewIdCounter, int gravity) {
        // The viewIdCounter argument picks the help string. The tooltip id, and through
        // createHelpText the text view's id, come from the field of the same name.
        View help = createHelpText(helpContent[viewIdCounter], Color.BLACK,
                0xfff1aa00);
        help.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tooltip targets the id view, is anchored to anchorView and is drawn at an offset of
        // 30.
        com.ryanharter.android.tooltips.ToolTip tooltip = new com.ryanharter.android.tooltips.ToolTip.Builder(context).target(id)
                .anchor(anchorView).id(this.viewIdCounter)
                .color(0xfff1aa00).gravity(gravity).offset(30).contentView(help).build();
        this.tooltipLayout.addTooltip(tooltip);
    }



    /**
     * The tooltip container is looked up from the rootView field and the other views from the
     * rootview argument; the constructor passes the same view for both. The static next and skip
     * buttons get their listeners here, and the help dialog's OK button depends on them.
     */
    public void setupHelpOverlay(View rootview) {
        this.tooltipLayout = (ToolTipLayout) rootView.findViewById(R.id.tooltip_container);
        this.nextButton = (Button) rootview.findViewById(R.id.next);
        this.skipButton = (Button) rootview.findViewById(R.id.skip);

        this.spaceView = rootview.findViewById(R.id.spaceview);
        this.ramView = rootview.findViewById(R.id.ramview);
        this.rankView = rootview.findViewById(R.id.rankview);
        this.batteryView = rootview.findViewById(R.id.batteryview);
        this.appManagerView = rootview.findViewById(R.id.appmanagerview);
        this.cleanerView = rootview.findViewById(R.id.cleanerview);
        this.privacyView = rootview.findViewById(R.id.privacyview);
        this.boosterView = rootview.findViewById(R.id.boosterview);

        this.nextButton.setOnClickListener(new StepRevealClickListener(this));

        this.skipButton.setOnClickListener(new DismissClickListener(this));
    }

    public void setListener(StatusBarColorListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on the state string, which must not be null. "start" resumes the cycle if it was
     * stopped and rereads everything, and "stop" only clears running. The close-result state hides
     * the result panel, and any other value reconfigures the RAM and rank rings and updates
     * memory.
     */
    @Override
    public void onStateChanged(Object state) {
        if (state.equals(METHOD_START)) {
            // Only a stopped panel restarts its cycle; a "start" while already running skips the
            // rescheduling.
            if (!this.running) {
                this.running = true;
                scheduleInitialUpdate();
                scheduleRefresh();
            }
            // Options changed on the one-click settings screen apply to the next clean.
            whitelistStore.load(context);
            refreshStats();
            updateMemory();
            updateSdCard();
            updateBattery();
        } else if (state.equals(METHOD_STOP)) {
            if (this.running) {
                // Runnables already posted stay queued; scheduleRefresh and refreshStats do
                // nothing once this is false.
                this.running = false;
            }
        } else if (state.equals(METHOD_BACK_PRESSED_CLOSE_RESULT)) {
            ViewUtils.animateOut(context, this.resultLayout);
            // Every third close shows an interstitial. pendingState goes from 0 to 1 and then 1 to
            // 2 on the first two closes; the third close sees 2, shows the interstitial at once
            // and resets to 0.
            if (MainActivity.pendingState > 1) {
                MainActivity.showInterstitialDelayed(0);
                MainActivity.pendingState = 0;
            } else
                MainActivity.pendingState++;
        } else {
            oneClickRingView.configure(oneClickRingView.getHeight(), 121, 299, 2.3);
            rankInfoView.configure(rankInfoView.getHeight(), 240, 172, 2.7);
            updateMemory();
        }
    }
}
