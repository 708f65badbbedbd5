// Stand-in for the Metrix attribution SDK (not served here): what an attribution says about where
// the install came from. Any field may be null.
package ir.metrix;

public final class AttributionData {
    public enum AttributionStatus { ATTRIBUTED, NOT_ATTRIBUTED }

    private final String acquisitionAd;
    private final String acquisitionAdSet;
    private final String acquisitionCampaign;
    private final String acquisitionSource;
    private final String acquisitionSubId;
    private final AttributionStatus attributionStatus;

    public AttributionData(String acquisitionAd, String acquisitionAdSet, String acquisitionCampaign,
                           String acquisitionSource, String acquisitionSubId,
                           AttributionStatus attributionStatus) {
        this.acquisitionAd = acquisitionAd;
        this.acquisitionAdSet = acquisitionAdSet;
        this.acquisitionCampaign = acquisitionCampaign;
        this.acquisitionSource = acquisitionSource;
        this.acquisitionSubId = acquisitionSubId;
        this.attributionStatus = attributionStatus;
    }

    public String getAcquisitionAd() { return acquisitionAd; }

    public String getAcquisitionAdSet() { return acquisitionAdSet; }

    public String getAcquisitionCampaign() { return acquisitionCampaign; }

    public String getAcquisitionSource() { return acquisitionSource; }

    public String getAcquisitionSubId() { return acquisitionSubId; }

    public AttributionStatus getAttributionStatus() { return attributionStatus; }
}
