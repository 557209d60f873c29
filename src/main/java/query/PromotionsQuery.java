/*
 * Declares a GraphQL query that searches promotions, with one optional PromotionSearchInput
 * variable, and maps the result into immutable objects. A caller usually goes through Builder,
 * which wraps the input in an Input. An absent Input leaves the variable out of the request
 * entirely, while a defined one is sent even when its value is null. Variables exposes that Input
 * both as valueMap and as a marshaller that writes it into the request. On the way back, parse
 * hands the response to SimpleOperationResponseParser, which runs Data.Mapper, then
 * Promotions.Mapper for the results list, then Result.Mapper; Result.Mapper passes each nested
 * object to its own mapper. Each mapper reads by index from its class's $responseFields array, so
 * that array, the read order and the constructor arguments must stay aligned.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.PromotionSearchInput;
import type.PromotionType;

/**
 * Uses PromotionsQuery.Data as both the parsed and the wrapped type, and its own Variables class
 * to carry the single params variable.
 */
public final class PromotionsQuery implements Query<PromotionsQuery.Data, PromotionsQuery.Data, PromotionsQuery.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "d3320fe32558377620293802cfecf48be8937cfd364b4f6d87e9e16f7a041816";

  /**
   * Declares $params as a nullable PromotionSearchInput and passes it to promotions; keep the
   * selection in step with the $responseFields arrays, because the mappers read those by position.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Promotions($params: PromotionSearchInput) {\n"
        + "  promotions(params: $params) {\n"
        + "    __typename\n"
        + "    results {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      type\n"
        + "      startDate\n"
        + "      endDate\n"
        + "      imageUrl\n"
        + "      isFeatured\n"
        + "      isRedeemable\n"
        + "      showExpiration\n"
        + "      detailsContent {\n"
        + "        __typename\n"
        + "        title\n"
        + "        description\n"
        + "        finePrint\n"
        + "        button\n"
        + "        hasButton\n"
        + "      }\n"
        + "      redemptionContent {\n"
        + "        __typename\n"
        + "        title\n"
        + "        description\n"
        + "        finePrint\n"
        + "        button\n"
        + "      }\n"
        + "      description\n"
        + "      geofencingRadius\n"
        + "      geoGMContent {\n"
        + "        __typename\n"
        + "        title\n"
        + "        button\n"
        + "        description\n"
        + "      }\n"
        + "      schools {\n"
        + "        __typename\n"
        + "        promotionUrl\n"
        + "      }\n"
        + "      geoEventContent {\n"
        + "        __typename\n"
        + "        title\n"
        + "        button\n"
        + "        description\n"
        + "        startDate\n"
        + "        endDate\n"
        + "        timezone\n"
        + "      }\n"
        + "      noActionLink\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returns the same name the document declares after "query", so both stay "Promotions".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Promotions";
    }
  };

  /**
   * Fixed at construction, with no setter, so a different search needs a new PromotionsQuery.
   */
  private final PromotionsQuery.Variables variables;

  public PromotionsQuery(@NotNull Input<PromotionSearchInput> params) {
    // The Input wrapper itself must be non-null. Use Input.absent() to leave the variable out.
    checkNotNull(params, "params == null");
    // Variables records whether params is defined as soon as it is built, so the Input passed here
    // fully decides what is sent.
    variables = new PromotionsQuery.Variables(params);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public PromotionsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<PromotionsQuery.Data> responseFieldMapper() {
    // Returns a new mapper on each call; the nested mappers inside it are created once and shared
    // across the whole response.
    return new PromotionsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<PromotionsQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // SimpleOperationResponseParser reads the response and builds Data through
    // responseFieldMapper(); the given adapters control how custom scalars such as the
    // CustomType.ID field `_id` are converted.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<PromotionsQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Shorthand for the overload above with ScalarTypeAdapters.DEFAULT, for callers that register
    // no custom scalar adapters.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public PromotionsQuery.Data wrapData(PromotionsQuery.Data data) {
    // Parsed and wrapped data share one type here, so the value passes through unchanged.
    return data;
  }

  /**
   * Wrapper for the search result; its only data field is the required results list.
   */
  public static class Promotions {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("results", "results", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Result> results;

    public Promotions(@NotNull String __typename, @NotNull List<Result> results) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // Stores the list it is given without copying it, so results() returns this same list.
      this.results = checkNotNull(results, "results == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Result> results() {
      return this.results;
    }

    public static final class Mapper implements ResponseFieldMapper<Promotions> {
      /**
       * Shared by every item in results, so one Result.Mapper and its five child mappers serve the
       * whole list.
       */
      final Result.Mapper resultFieldMapper = new Result.Mapper();

      @Override
      public Promotions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and passed to resultFieldMapper.
        final List<Result> results = reader.readList($responseFields[1], new ResponseReader.ListReader<Result>() {
          @Override
          public Result read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Result>() {
              @Override
              public Result read(ResponseReader reader) {
                return resultFieldMapper.map(reader);
              }
            });
          }
        });
        return new Promotions(__typename, results);
      }
    }
  }

  /**
   * One promotion with seventeen fields: seven are checked against null in the constructor, four
   * are primitive booleans, and the other six may be null.
   */
  public static class Result {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("type", "type", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("startDate", "startDate", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("endDate", "endDate", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isFeatured", "isFeatured", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("isRedeemable", "isRedeemable", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("showExpiration", "showExpiration", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("detailsContent", "detailsContent", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("redemptionContent", "redemptionContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("geofencingRadius", "geofencingRadius", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("geoGMContent", "geoGMContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("schools", "schools", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("geoEventContent", "geoEventContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("noActionLink", "noActionLink", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    /**
     * The enum form of the string read at index 2.
     */
    final @NotNull PromotionType type;

    final @NotNull String startDate;

    final @NotNull String endDate;

    final @Nullable String imageUrl;

    final boolean isFeatured;

    final boolean isRedeemable;

    final boolean showExpiration;

    final @NotNull DetailsContent detailsContent;

    final @Nullable RedemptionContent redemptionContent;

    final @Nullable String description;

    /**
     * Boxed so that a missing radius stays null instead of becoming 0.
     */
    final @Nullable Integer geofencingRadius;

    final @Nullable GeoGMContent geoGMContent;

    final @NotNull List<School> schools;

    final @Nullable GeoEventContent geoEventContent;

    final boolean noActionLink;

    public Result(@NotNull String __typename, @NotNull String _id, @NotNull PromotionType type,
        @NotNull String startDate, @NotNull String endDate, @Nullable String imageUrl,
        boolean isFeatured, boolean isRedeemable, boolean showExpiration,
        @NotNull DetailsContent detailsContent, @Nullable RedemptionContent redemptionContent,
        @Nullable String description, @Nullable Integer geofencingRadius,
        @Nullable GeoGMContent geoGMContent, @NotNull List<School> schools,
        @Nullable GeoEventContent geoEventContent, boolean noActionLink) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      // type is null when the raw string was null, and it is rejected here along with the other
      // required fields.
      this.type = checkNotNull(type, "type == null");
      this.startDate = checkNotNull(startDate, "startDate == null");
      this.endDate = checkNotNull(endDate, "endDate == null");
      // The remaining assignments store nullable values unchecked; the booleans are primitives, so
      // they need no null check.
      this.imageUrl = imageUrl;
      this.isFeatured = isFeatured;
      this.isRedeemable = isRedeemable;
      this.showExpiration = showExpiration;
      this.detailsContent = checkNotNull(detailsContent, "detailsContent == null");
      this.redemptionContent = redemptionContent;
      this.description = description;
      this.geofencingRadius = geofencingRadius;
      this.geoGMContent = geoGMContent;
      // Like results in Promotions, the list is stored as received.
      this.schools = checkNotNull(schools, "schools == null");
      this.geoEventContent = geoEventContent;
      this.noActionLink = noActionLink;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull PromotionType type() {
      return this.type;
    }

    public @NotNull String startDate() {
      return this.startDate;
    }

    public @NotNull String endDate() {
      return this.endDate;
    }

    public @Nullable String imageUrl() {
      return this.imageUrl;
    }

    public boolean isFeatured() {
      return this.isFeatured;
    }

    public boolean isRedeemable() {
      return this.isRedeemable;
    }

    public boolean showExpiration() {
      return this.showExpiration;
    }

    public @NotNull DetailsContent detailsContent() {
      return this.detailsContent;
    }

    public @Nullable RedemptionContent redemptionContent() {
      return this.redemptionContent;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable Integer geofencingRadius() {
      return this.geofencingRadius;
    }

    public @Nullable GeoGMContent geoGMContent() {
      return this.geoGMContent;
    }

    public @NotNull List<School> schools() {
      return this.schools;
    }

    public @Nullable GeoEventContent geoEventContent() {
      return this.geoEventContent;
    }

    public boolean noActionLink() {
      return this.noActionLink;
    }

    public static final class Mapper implements ResponseFieldMapper<Result> {
      /**
       * Child mappers are created once per Result.Mapper and reused for every result it maps.
       */
      final DetailsContent.Mapper detailsContentFieldMapper = new DetailsContent.Mapper();
      final RedemptionContent.Mapper redemptionContentFieldMapper = new RedemptionContent.Mapper();
      final GeoGMContent.Mapper geoGMContentFieldMapper = new GeoGMContent.Mapper();
      final School.Mapper schoolFieldMapper = new School.Mapper();
      final GeoEventContent.Mapper geoEventContentFieldMapper = new GeoEventContent.Mapper();

      @Override
      public Result map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final PromotionType type;
        // type arrives as a string; a null raw value stays null instead of being passed to
        // PromotionType.safeValueOf, and the constructor then rejects it.
        String rawValue2 = reader.readString($responseFields[2]);
        type = rawValue2 != null ? PromotionType.safeValueOf(rawValue2) : null;
        final String startDate = reader.readString($responseFields[3]);
        final String endDate = reader.readString($responseFields[4]);
        final String imageUrl = reader.readString($responseFields[5]);
        // Stored as primitive booleans; the fields at indices 6, 7, 8 and 16 are the non-optional
        // ones.
        final boolean isFeatured = reader.readBoolean($responseFields[6]);
        final boolean isRedeemable = reader.readBoolean($responseFields[7]);
        final boolean showExpiration = reader.readBoolean($responseFields[8]);
        // detailsContent is required, while redemptionContent, geoGMContent and geoEventContent at
        // indices 10, 13 and 15 are optional; each is mapped by its own shared mapper.
        final DetailsContent detailsContent = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<DetailsContent>() {
          @Override
          public DetailsContent read(ResponseReader reader) {
            return detailsContentFieldMapper.map(reader);
          }
        });
        final RedemptionContent redemptionContent = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<RedemptionContent>() {
          @Override
          public RedemptionContent read(ResponseReader reader) {
            return redemptionContentFieldMapper.map(reader);
          }
        });
        final String description = reader.readString($responseFields[11]);
        // readInt gives an Integer, which is kept boxed so a null value survives.
        final Integer geofencingRadius = reader.readInt($responseFields[12]);
        final GeoGMContent geoGMContent = reader.readObject($responseFields[13], new ResponseReader.ObjectReader<GeoGMContent>() {
          @Override
          public GeoGMContent read(ResponseReader reader) {
            return geoGMContentFieldMapper.map(reader);
          }
        });
        // Uses this query's own School type, which holds only promotionUrl, not the School type of
        // MeQuery.
        final List<School> schools = reader.readList($responseFields[14], new ResponseReader.ListReader<School>() {
          @Override
          public School read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<School>() {
              @Override
              public School read(ResponseReader reader) {
                return schoolFieldMapper.map(reader);
              }
            });
          }
        });
        final GeoEventContent geoEventContent = reader.readObject($responseFields[15], new ResponseReader.ObjectReader<GeoEventContent>() {
          @Override
          public GeoEventContent read(ResponseReader reader) {
            return geoEventContentFieldMapper.map(reader);
          }
        });
        final boolean noActionLink = reader.readBoolean($responseFields[16]);
        // Arguments must follow the constructor's parameter order. Neighbouring parameters often
        // share a type (String next to String, boolean next to boolean), so a swap would still
        // compile and silently mix up values.
        return new Result(__typename, _id, type, startDate, endDate, imageUrl, isFeatured,
            isRedeemable, showExpiration, detailsContent, redemptionContent, description,
            geofencingRadius, geoGMContent, schools, geoEventContent, noActionLink);
      }
    }
  }

  /**
   * Text for a promotion's details; every field except __typename is optional, including the boxed
   * hasButton.
   */
  public static class DetailsContent {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("finePrint", "finePrint", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("button", "button", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("hasButton", "hasButton", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    final @Nullable String description;

    final @Nullable String finePrint;

    final @Nullable String button;

    final @Nullable Boolean hasButton;

    public DetailsContent(@NotNull String __typename, @Nullable String title,
        @Nullable String description, @Nullable String finePrint, @Nullable String button,
        @Nullable Boolean hasButton) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.description = description;
      this.finePrint = finePrint;
      this.button = button;
      this.hasButton = hasButton;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String finePrint() {
      return this.finePrint;
    }

    public @Nullable String button() {
      return this.button;
    }

    public @Nullable Boolean hasButton() {
      return this.hasButton;
    }

    public static final class Mapper implements ResponseFieldMapper<DetailsContent> {
      @Override
      public DetailsContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String description = reader.readString($responseFields[2]);
        final String finePrint = reader.readString($responseFields[3]);
        final String button = reader.readString($responseFields[4]);
        // A boxed Boolean, unlike the booleans in Result, because hasButton at index 5 is optional
        // and may be null.
        final Boolean hasButton = reader.readBoolean($responseFields[5]);
        return new DetailsContent(__typename, title, description, finePrint, button, hasButton);
      }
    }
  }

  /**
   * Same shape as DetailsContent but without hasButton; only __typename is required.
   */
  public static class RedemptionContent {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("finePrint", "finePrint", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("button", "button", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    final @Nullable String description;

    final @Nullable String finePrint;

    final @Nullable String button;

    public RedemptionContent(@NotNull String __typename, @Nullable String title,
        @Nullable String description, @Nullable String finePrint, @Nullable String button) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.description = description;
      this.finePrint = finePrint;
      this.button = button;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String finePrint() {
      return this.finePrint;
    }

    public @Nullable String button() {
      return this.button;
    }

    public static final class Mapper implements ResponseFieldMapper<RedemptionContent> {
      @Override
      public RedemptionContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String description = reader.readString($responseFields[2]);
        final String finePrint = reader.readString($responseFields[3]);
        final String button = reader.readString($responseFields[4]);
        // Only __typename is checked by this constructor, so any of the four text fields may be
        // null.
        return new RedemptionContent(__typename, title, description, finePrint, button);
      }
    }
  }

  /**
   * Fields come in the order title, button, description, which differs from DetailsContent and
   * RedemptionContent, so the index reads in Mapper must follow this array and not the other
   * classes.
   */
  public static class GeoGMContent {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("button", "button", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    final @Nullable String button;

    final @Nullable String description;

    public GeoGMContent(@NotNull String __typename, @Nullable String title, @Nullable String button,
        @Nullable String description) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.button = button;
      this.description = description;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String button() {
      return this.button;
    }

    public @Nullable String description() {
      return this.description;
    }

    public static final class Mapper implements ResponseFieldMapper<GeoGMContent> {
      @Override
      public GeoGMContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String button = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        return new GeoGMContent(__typename, title, button, description);
      }
    }
  }

  /**
   * Distinct from the School type in MeQuery: within a promotion, each school entry carries only
   * an optional promotionUrl.
   */
  public static class School {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("promotionUrl", "promotionUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String promotionUrl;

    public School(@NotNull String __typename, @Nullable String promotionUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.promotionUrl = promotionUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String promotionUrl() {
      return this.promotionUrl;
    }

    public static final class Mapper implements ResponseFieldMapper<School> {
      @Override
      public School map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String promotionUrl = reader.readString($responseFields[1]);
        return new School(__typename, promotionUrl);
      }
    }
  }

  /**
   * Event text plus optional startDate, endDate and timezone, all kept as the strings the response
   * holds, with no parsing; only __typename is required.
   */
  public static class GeoEventContent {
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("button", "button", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("startDate", "startDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("endDate", "endDate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("timezone", "timezone", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String title;

    final @Nullable String button;

    final @Nullable String description;

    final @Nullable String startDate;

    final @Nullable String endDate;

    final @Nullable String timezone;

    public GeoEventContent(@NotNull String __typename, @Nullable String title,
        @Nullable String button, @Nullable String description, @Nullable String startDate,
        @Nullable String endDate, @Nullable String timezone) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.title = title;
      this.button = button;
      this.description = description;
      this.startDate = startDate;
      this.endDate = endDate;
      this.timezone = timezone;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String button() {
      return this.button;
    }

    public @Nullable String description() {
      return this.description;
    }

    public @Nullable String startDate() {
      return this.startDate;
    }

    public @Nullable String endDate() {
      return this.endDate;
    }

    public @Nullable String timezone() {
      return this.timezone;
    }

    public static final class Mapper implements ResponseFieldMapper<GeoEventContent> {
      @Override
      public GeoEventContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String title = reader.readString($responseFields[1]);
        final String button = reader.readString($responseFields[2]);
        final String description = reader.readString($responseFields[3]);
        final String startDate = reader.readString($responseFields[4]);
        final String endDate = reader.readString($responseFields[5]);
        final String timezone = reader.readString($responseFields[6]);
        // Arguments follow the array order 0 to 6; all six optional values are Strings, so a swap
        // here would compile unnoticed.
        return new GeoEventContent(__typename, title, button, description, startDate, endDate,
            timezone);
      }
    }
  }

  /**
   * Root of the response: it holds only the required promotions object.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells the reader that promotions takes a params argument bound to the query
     * variable named params, that is {params: {kind: Variable, variableName: params}}.
     */
    static final ResponseField[] $responseFields = {
      forObject("promotions", "promotions", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull Promotions promotions;

    public Data(@NotNull Promotions promotions) {
      this.promotions = checkNotNull(promotions, "promotions == null");
    }

    public @NotNull Promotions promotions() {
      return this.promotions;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      throw new UnsupportedOperationException("PromotionsQuery.Data is read-only");
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Promotions.Mapper promotionsFieldMapper = new Promotions.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Passes the nested object to promotionsFieldMapper, which is created once per
        // Data.Mapper.
        final Promotions promotions = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Promotions>() {
          @Override
          public Promotions read(ResponseReader reader) {
            return promotionsFieldMapper.map(reader);
          }
        });
        return new Data(promotions);
      }
    }
  }

  /**
   * Carries the params Input in two forms: as valueMap entries and as a marshaller that writes the
   * request variables.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<PromotionSearchInput> params;

    /**
     * Transient, so Java serialization skips it; it holds at most the one params entry.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so a Variables instance is made only by the PromotionsQuery constructor.
     */
    Variables(@NotNull Input<PromotionSearchInput> params) {
      this.params = params;
      // Only a defined Input is recorded. For example, Input.absent() leaves the map empty, so the
      // variable is not sent, while a defined Input with value x gives {params: x}, and with a
      // null value gives {params: null}.
      if (params.defined) {
        this.valueMap.put("params", params.value);
      }
    }

    public @NotNull Input<PromotionSearchInput> params() {
      return this.params;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, so callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes params only when it is defined; a defined null writes an explicit null, and
      // otherwise the input object's own marshaller writes its fields.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          if (params.defined) {
            writer.writeObject("params", params.value != null ? params.value.marshaller() : null);
          }
        }
      };
    }
  }

  public static final class Builder {
    /**
     * Starts absent, so calling build() without setting params sends no params variable at all.
     */
    private @NotNull Input<PromotionSearchInput> params = Input.absent();

    Builder() {
    }

    public Builder params(@Nullable PromotionSearchInput params) {
      // Input.fromNullable keeps the variable defined even for null, so params(null) sends an
      // explicit null, unlike the absent default.
      this.params = Input.fromNullable(params);
      return this;
    }

    public Builder paramsInput(@NotNull Input<PromotionSearchInput> params) {
      // Gives full control over defined versus absent; a null Input is rejected at once rather
      // than later in build().
      this.params = checkNotNull(params, "params == null");
      return this;
    }

    public PromotionsQuery build() {
      // The constructor checks params again; that check only matters when a query is created
      // directly rather than through this builder.
      return new PromotionsQuery(params);
    }
  }
}
